// Stand-in for the Aliyun VOD player and its player-view module (com.aliyun.*, com.alivc.*): a cloud
// video service that is not served here; a plain stand-in that lets the code run.
package com.aliyun.vod.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
