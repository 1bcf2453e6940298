// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the served v2.7.3 lacks
// PictureSelectionModel.glideOverride/sizeMultiplier that the app calls.
package com.luck.picture.lib.config;

/** Media kinds (chooseMode) and their mime types. */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    public static int ofVideo() {
        return PictureConfig.TYPE_VIDEO;
    }

    public static int ofAudio() {
        return PictureConfig.TYPE_AUDIO;
    }

    /** PictureConfig.TYPE_VIDEO / TYPE_AUDIO for video/ and audio/ mime types, else TYPE_IMAGE. */
    public static int getMimeType(String mimeType) {
        if (mimeType != null && mimeType.startsWith("video")) {
            return PictureConfig.TYPE_VIDEO;
        }
        if (mimeType != null && mimeType.startsWith("audio")) {
            return PictureConfig.TYPE_AUDIO;
        }
        return PictureConfig.TYPE_IMAGE;
    }

    public static boolean isHasImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    /** The mime type pattern a picker is asked for in a chooseMode. */
    public static String pattern(int chooseMode) {
        switch (chooseMode) {
            case PictureConfig.TYPE_IMAGE:
                return "image/*";
            case PictureConfig.TYPE_VIDEO:
                return "video/*";
            case PictureConfig.TYPE_AUDIO:
                return "audio/*";
            default:
                return "*/*";
        }
    }
}
