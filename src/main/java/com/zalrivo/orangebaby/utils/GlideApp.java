package com.zalrivo.orangebaby.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point of the app's Glide API (normally generated from MyAppGlideModule); only the members
 * the app uses, delegating to Glide.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
