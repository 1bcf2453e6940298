/*
 * Base callback for server requests. Subclasses implement onHandleSuccess, and onHandleError and
 * onComplete close an optional spinner dialog. The Context constructor shows the dialog
 * immediately, so it has to run on the UI thread with a context that can host a dialog. If showing
 * fails, the error is logged and the dialog stays null, so onComplete does nothing.
 */
package com.zalrivo.orangebaby.http;

import android.app.ProgressDialog;
import android.content.Context;

import com.zalrivo.aframework.util.Logger;

/**
 * 请求一对一服务器回包的观察者
 */
public abstract class BaseObserver<T> {
    private String message;
    private ProgressDialog progressDialog;
    public BaseObserver() {
    }

    /**
     * 请求一对多服务器回包的观察者
     */
    public BaseObserver(Context context, boolean isProgress) {
        if (isProgress) {
            try {
                progressDialog = new ProgressDialog(context);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("请稍等...");
                progressDialog.show();
            } catch (Exception ex) {
                Logger.e(ex, ex.getMessage());
            }
        }
    }

    /**
     * 设置提示信息，在混合多种请求观察者时，可以分别提示
     */
    public BaseObserver(String message) {
        this.message = message;
    }

    /**
     * 关闭进度
     */
    public void onComplete() {
        // Calling this repeatedly, or when no dialog was created, has no effect.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 获取提示消息
     */
    public String getMessage() {
        return message;
    }

    /**
     * 设置提示信息，在混合多种请求观察者时，可以分别提示
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 请求错误信息获取
     */
    protected void onHandleError(String message) {
        // Closes the dialog before logging, so subclasses that override and call super still hide
        // the spinner.
        onComplete();
        Logger.e("BaseObserver - onHandleError: \n message=" + message);
    }

    /**
     * 成功处理
     */
    protected abstract void onHandleSuccess(T data);
}
