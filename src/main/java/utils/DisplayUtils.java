/*
 * Height for a full-width view: screen width in pixels divided by ratio, truncated; 1080 at 16/9
 * gives 607.
 */
package utils;

import android.content.Context;

/**
 * 按屏幕宽度计算尺寸
 */
public class DisplayUtils {

    /**
     * 宽高比为 ratio、占满屏宽的控件的高度（px）
     */
    public static int getAutoHeight(Context context, float ratio) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return (int) (width / ratio);
    }
}
