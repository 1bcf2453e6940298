package com.zalrivo.orangebaby.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; Glide's annotation processor would generate GlideApp from it. No
 * processor runs in this build, so GlideApp is written by hand beside it.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

    /**
     * No Glide modules are declared in the manifest.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
