package com.zalrivo.orangebaby.utils;

import android.content.Context;

/**
 * Screen helpers; the conversion itself is DensityUtils'.
 */
public class JScreenUtils {

    public static int dip2px(Context context, int dpValue) {
        return DensityUtils.dip2px(context, dpValue);
    }
}
