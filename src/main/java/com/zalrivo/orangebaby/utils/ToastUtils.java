package com.zalrivo.orangebaby.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalrivo.aframework.util.Alert;
import com.zalrivo.orangebaby.global.MyApplication;

/**
 * Short toasts (the framework's Alert.showToast) with the application context; a call from a
 * background thread is moved to the main thread.
 */
public class ToastUtils {
    private static ToastUtils instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    public void showToast(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> showToast(message));
            return;
        }
        Context context = MyApplication.getContext();
        if (context != null) {
            Alert.showToast(context, message);
        }
    }
}
