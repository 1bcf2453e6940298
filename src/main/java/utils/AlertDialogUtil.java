/*
 * Forwards to Alert.showDialog with a null title, so only the message is passed.
 */
package utils;

import android.content.Context;

import com.zalrivo.aframework.util.Alert;

/**
 * 只有内容和“确定”按钮的提示框
 */
public class AlertDialogUtil {

    public static void showDialog(Context context, String message) {
        Alert.showDialog(context, null, message);
    }
}
