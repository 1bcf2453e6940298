package com.zalrivo.orangebaby.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.zalrivo.orangebaby.global.MyApplication;

import java.io.File;

/**
 * Size and clearing of Glide's disk cache.
 */
public class GlideCatchUtil {
    private static GlideCatchUtil instance;

    public static synchronized GlideCatchUtil getInstance() {
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    private Context context() {
        return MyApplication.getContext();
    }

    /**
     * The disk cache size with its unit, e.g. "1.50MB".
     */
    public String getCacheSize() {
        File dir = Glide.getPhotoCacheDir(context());
        return FormatUtils.formatFileSize(dir == null ? 0 : folderSize(dir));
    }

    /**
     * Glide clears its disk cache only off the main thread, so from the main thread the clearing
     * runs on a new thread and finishes after this returns. False if it could not be started.
     */
    public boolean clearCacheDiskSelf() {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(() -> Glide.get(context()).clearDiskCache()).start();
            } else {
                Glide.get(context()).clearDiskCache();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private long folderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }
}
