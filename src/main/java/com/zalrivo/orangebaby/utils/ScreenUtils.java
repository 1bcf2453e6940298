package com.zalrivo.orangebaby.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen and status bar sizes in pixels.
 */
public class ScreenUtils {

    /**
     * {width, height}. With real true the whole display is measured, system bars included.
     */
    public static int[] getScreenSize(Context context, boolean real) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        if (real) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * The system status bar height; 25dp when the system does not tell. The second argument is
     * not used (callers pass 1).
     */
    public static int getStatusBarHeight(Activity activity, int type) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return activity.getResources().getDimensionPixelSize(resId);
        }
        return DensityUtils.dip2px(activity, 25);
    }
}
