package com.zalrivo.orangebaby.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

/**
 * Whether the intro video was already shown for this app version. The answer is read once per
 * process, and the current version is stored at the same time, so every check during one launch
 * gives the same answer and the video plays again only after an update.
 */
public class GuideVersionUtils {
    private static final String FILE = "guide_version";
    private static final String KEY_VIDEO_VERSION = "videoShowedVersion";
    private static GuideVersionUtils instance;
    private final boolean videoShowed;

    private GuideVersionUtils(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        long version = versionCode(context);
        videoShowed = sp.getLong(KEY_VIDEO_VERSION, -1) == version;
        sp.edit().putLong(KEY_VIDEO_VERSION, version).apply();
    }

    public static synchronized GuideVersionUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GuideVersionUtils(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isVideoShowed() {
        return videoShowed;
    }

    private static long versionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
