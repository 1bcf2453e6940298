// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the served v2.7.3 lacks
// PictureSelectionModel.glideOverride/sizeMultiplier that the app calls.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.os.Environment;

import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;

public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    /** Where the picker keeps its copies: the app's Pictures folder for images, Movies otherwise. */
    public static File getDiskCacheDir(Context context, int type) {
        File dir = context.getExternalFilesDir(type == PictureMimeType.ofImage()
                ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES);
        return dir != null ? dir : context.getCacheDir();
    }

    /** Deletes the files the picker left in its folder for that type. */
    public static void deleteCacheDirFile(Context context, int type) {
        File[] files = getDiskCacheDir(context, type).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
