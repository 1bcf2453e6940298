package com.zalrivo.orangebaby.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalrivo.orangebaby.R;

/**
 * Image loading with Glide.
 */
public class ImageUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * A round head picture. While loading, and when there is none, a default head shows: the male
     * one for sex "男", the general one otherwise.
     */
    public static void loadHead(Context context, String url, ImageView imageView, String sex) {
        int placeholder = "男".equals(sex) ? R.mipmap.head_man : R.mipmap.head_default;
        Glide.with(context).load(url)
                .apply(new RequestOptions().circleCrop().placeholder(placeholder).error(placeholder).fallback(placeholder))
                .into(imageView);
    }

    /**
     * True for a light colour, on which dark text and status bar icons are needed.
     */
    public static boolean isLightColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance >= 0.5;
    }
}
