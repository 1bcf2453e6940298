package utils;

import com.zalrivo.orangebaby.utils.ToastUtils;

/**
 * 旧版的静态 Toast 入口，交给 ToastUtils（应用 Context，可在任意线程调用）
 */
public class CommonToastUtils {

    public static void toast(String msg) {
        ToastUtils.getInstance().showToast(msg);
    }
}
