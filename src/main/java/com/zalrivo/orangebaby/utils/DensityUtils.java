/*
 * Converts dp to pixels by the screen density, rounding to the nearest pixel.
 */
package com.zalrivo.orangebaby.utils;

import android.content.Context;

/**
 * dp / px conversion.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 3 dp at density 1.5 is 4.5, plus 0.5 is 5.0, cast to
        // 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
