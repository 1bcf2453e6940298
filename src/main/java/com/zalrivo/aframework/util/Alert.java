package com.zalrivo.aframework.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 说明：弹出框
 */

public class Alert {


    /**
     * 弹出canToast
     *
     * @param context   上下文
     * @param strToast Toast text
     */
    public static void showToast(Context context, String strToast) {
        // Short duration; the context must be able to show a toast.
        Toast toast = Toast.makeText(context, strToast, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 弹出对话框
     *
     * @param context         上下文
     * @param title            标题
     * @param message          内容
     * @param positiveText     确定按钮文字
     * @param onClickListener1 确定事件
     * @param negativeText     否定按钮文字
     * @param onClickListener2 否定事件
     */
    public static void showDialog(Context context,
                                  String title,
                                  String message,
                                  String positiveText,
                                  DialogInterface.OnClickListener onClickListener1,
                                  String negativeText,
                                  DialogInterface.OnClickListener onClickListener2) {
        // Defaults to cancelable, so back or an outside tap closes the dialog.
        showDialog(context, title, message, positiveText, onClickListener1, negativeText, onClickListener2, true);
    }

    /**
     * 弹出对话框
     *
     * @param context         上下文
     * @param title            标题
     * @param message          内容
     * @param positiveText     确定按钮文字
     * @param onClickListener1 确定事件
     * @param negativeText     否定按钮文字
     * @param onClickListener2 否定事件
     * @param cancelable       是否可取消
     */
    public static void showDialog(Context context,
                                  String title,
                                  String message,
                                  String positiveText,
                                  DialogInterface.OnClickListener onClickListener1,
                                  String negativeText,
                                  DialogInterface.OnClickListener onClickListener2,
                                  boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message);
        // The positive button is added only for non-empty text; otherwise its listener is dropped.
        if (!StringUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, onClickListener1);
        }
        // A negative button always exists: without text, a "确定" button that only dismisses is
        // added, so no dialog lacks a way out.
        if (!StringUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, onClickListener2);
        } else {
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        // The builder is cancelable by default, so only false needs setting.
        if (!cancelable) {
            builder.setCancelable(cancelable);
        }
        builder.show();
    }

    /**
     * 弹出确认框
     *
     * @param context         上下文
     * @param title            标题
     * @param message          内容
     * @param positiveText     确定按钮文字
     * @param onClickListener1 确定事件
     */
    public static void showDialog(Context context,
                                  String title,
                                  String message,
                                  String positiveText,
                                  DialogInterface.OnClickListener onClickListener1) {
        // Text and listener go into the negative slot, so the single button shown is the negative
        // one, with no positive button.
        showDialog(context, title, message, null, null, positiveText, onClickListener1);
    }

    /**
     * 弹出确认框
     *
     * @param context         上下文
     * @param title            标题
     * @param message          内容
     * @param positiveText     确定按钮文字
     * @param onClickListener1 确定事件
     * @param cancelable       是否可取消
     */
    public static void showDialog(Context context,
                                  String title,
                                  String message,
                                  String positiveText,
                                  DialogInterface.OnClickListener onClickListener1,
                                  boolean cancelable) {
        // Same single negative-slot button as above, with cancelability chosen by the caller.
        showDialog(context, title, message, null, null, positiveText, onClickListener1, cancelable);
    }

    /**
     * 弹出通知框
     *
     * @param context 上下文
     * @param title    标题
     * @param message  内容
     */
    public static void showDialog(Context context, String title, String message) {
        // Shows only the default "确定" button that dismisses.
        showDialog(context, title, message, null, null, null, null);
    }

}
