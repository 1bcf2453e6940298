package com.zalrivo.orangebaby.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * Plain image loading into a view, as ImageUtils does it.
 */
public class GlideUtil {

    public static void loadImage(Context context, String url, ImageView imageView) {
        ImageUtils.loadImage(context, url, imageView);
    }
}
