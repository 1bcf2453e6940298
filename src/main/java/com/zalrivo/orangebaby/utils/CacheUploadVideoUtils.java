/*
 * Stores one unsent contributor upload in a private preferences file: fields for the whole draft,
 * the list of local video paths and per-video upload state. Draft-wide fields use fixed keys.
 * Per-video values use a prefix followed by the video's local path, so each path has its own id,
 * progress, title and cover. Every write uses apply(), and every text read defaults to an empty
 * string. cachedVideoInfo takes a non-empty path list as the sign that a draft exists, and
 * clearCache removes the draft and every per-video key together.
 */
package com.zalrivo.orangebaby.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Draft of a contributor video upload (UploadVideoActivity, UploadVideoService). Per-video values
 * are stored under a key ending in the video's local path.
 */
public class CacheUploadVideoUtils {
    private static final String FILE = "cache_upload_video";
    private static final String VIDEO_TITLE = "videoTitle";
    private static final String VIDEO_DESCRIPTION = "videoDescription";
    private static final String VIDEO_COVER = "videoCover";
    private static final String TAGS = "tags";
    private static final String CATEGORY_ID = "categoryId";
    private static final String COTERIE_ID = "coterieId";
    private static final String UPLOAD_LIST = "videoUploadList";
    /**
     * The video path is appended to the prefix as it is, e.g. the path /sdcard/a.mp4 gives the key
     * videoUploadId_/sdcard/a.mp4.
     */
    private static final String UPLOAD_ID = "videoUploadId_";
    private static final String UPLOAD_PROGRESS = "videoUploadProgress_";
    private static final String UPLOAD_TITLE = "videoUploadTitle_";
    private static final String UPLOAD_COVER = "videoUploadCover_";

    /**
     * Fetched on each call, so no Context is held.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Shared by all text setters; apply() updates the in-memory values at once, so a read right
     * after returns the new value.
     */
    private static void put(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    private static String get(Context context, String key) {
        // An absent key gives an empty string.
        return sp(context).getString(key, "");
    }

    /**
     * True while a saved draft lists at least one video.
     */
    public static boolean cachedVideoInfo(Context context) {
        // Only the path list is checked, so a title or tags saved without any paths still count as
        // no draft.
        return !TextUtils.isEmpty(getVideoUploadList(context));
    }

    public static void clearCache(Context context) {
        // Also removes the per-video keys of every path, because they share this file.
        sp(context).edit().clear().apply();
    }

    public static void setVideoTitle(Context context, String title) {
        put(context, VIDEO_TITLE, title);
    }

    public static String getVideoTitle(Context context) {
        return get(context, VIDEO_TITLE);
    }

    public static void setVideoDescription(Context context, String description) {
        put(context, VIDEO_DESCRIPTION, description);
    }

    public static String getVideoDescription(Context context) {
        return get(context, VIDEO_DESCRIPTION);
    }

    public static void setVideoCover(Context context, String cover) {
        put(context, VIDEO_COVER, cover);
    }

    public static String getVideoCover(Context context) {
        return get(context, VIDEO_COVER);
    }

    public static void setTags(Context context, String tags) {
        put(context, TAGS, tags);
    }

    public static String getTags(Context context) {
        return get(context, TAGS);
    }

    public static void setCategoryId(Context context, String categoryId) {
        put(context, CATEGORY_ID, categoryId);
    }

    public static String getCategoryId(Context context) {
        return get(context, CATEGORY_ID);
    }

    public static void setCoterieId(Context context, String coterieId) {
        put(context, COTERIE_ID, coterieId);
    }

    public static String getCoterieId(Context context) {
        return get(context, COTERIE_ID);
    }

    /**
     * The local video paths joined with ",,".
     */
    public static void setVideoUploadList(Context context, String paths) {
        put(context, UPLOAD_LIST, paths);
    }

    public static String getVideoUploadList(Context context) {
        return get(context, UPLOAD_LIST);
    }

    public static void setVideoUploadId(Context context, String videoPath, String resourceId) {
        // Keyed by the full path string, so the same file reached through a different path gets
        // separate state.
        put(context, UPLOAD_ID + videoPath, resourceId);
    }

    public static String getVideoUploadId(Context context, String videoPath) {
        return get(context, UPLOAD_ID + videoPath);
    }

    public static void setVideoUploadProgress(Context context, String videoPath, int progress) {
        // Progress is stored as an int, so it bypasses put(); a path that was never saved reads 0.
        sp(context).edit().putInt(UPLOAD_PROGRESS + videoPath, progress).apply();
    }

    public static int getVideoUploadProgress(Context context, String videoPath) {
        return sp(context).getInt(UPLOAD_PROGRESS + videoPath, 0);
    }

    public static void setVideoUploadTitle(Context context, String videoPath, String title) {
        put(context, UPLOAD_TITLE + videoPath, title);
    }

    public static String getVideoUploadTitle(Context context, String videoPath) {
        return get(context, UPLOAD_TITLE + videoPath);
    }

    public static void setVideoUploadCover(Context context, String videoPath, String cover) {
        put(context, UPLOAD_COVER + videoPath, cover);
    }

    public static String getVideoUploadCover(Context context, String videoPath) {
        return get(context, UPLOAD_COVER + videoPath);
    }
}
