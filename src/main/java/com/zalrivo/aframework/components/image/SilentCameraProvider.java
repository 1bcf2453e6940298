/*
 * Provider whose methods are all empty: takeImage launches nothing, and onResult starts no upload
 * and calls no callback. Its REQUEST_CODE, 9999, differs from the other two providers' codes.
 */
package com.zalrivo.aframework.components.image;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public class SilentCameraProvider extends ImageProvider {

    public static final int REQUEST_CODE=9997+2;

    public SilentCameraProvider(FragmentActivity context){
        super(context);
    }

    public SilentCameraProvider(FragmentActivity context, boolean showProgress){
        super(context,showProgress);
    }

    @Override
    public void takeImage(ImageOptions options) {
    }

    @Override
    public void takeImage(Activity context, ImageOptions options) {

    }

    @Override
    public void onResult(Intent intent, UploadCallback callback) {

    }
}
