/*
 * Saves and restores each field of an unfinished topic under its own key in one private
 * preferences file. Each setter writes one key with apply(), which updates memory at once and
 * writes to disk later. Each getter reads one key and falls back to a default when the key is
 * absent: an empty string for text, false for the flags, 0 for the type. clearCache drops every
 * key together. Nothing marks whether a draft was saved except that its values differ from these
 * defaults.
 */
package com.zalrivo.orangebaby.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Draft of the topic being written (PublishTopicActivity), kept in its own SharedPreferences file.
 */
public class CacheTopicUtils {
    /**
     * Every key below lives in this one file, so clearing the file removes the whole draft and
     * nothing else.
     */
    private static final String FILE = "cache_topic";
    private static final String CONTENT = "content";
    private static final String TYPE = "type";
    private static final String PURCHASE = "purchase";
    private static final String PRIVATE = "private";
    private static final String PURCHASE_AMOUNT = "purchaseAmount";
    private static final String SELECTED_LIST = "selectedList";
    private static final String FILE_LIST = "fileList";
    private static final String VIDEO_ID = "videoId";
    private static final String VIDEO_NAME = "videoName";
    private static final String VIDEO_COVER = "videoCover";

    /**
     * Looked up on each call rather than stored, so any Context will do and no reference to it is
     * kept.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void clearCache(Context context) {
        // Removes every key in the file at once, including the media and video fields.
        sp(context).edit().clear().apply();
    }

    public static void cacheContent(Context context, String content) {
        sp(context).edit().putString(CONTENT, content).apply();
    }

    public static String getCachedContent(Context context) {
        // An absent key reads as an empty string, not null.
        return sp(context).getString(CONTENT, "");
    }

    public static void cacheType(Context context, int type) {
        sp(context).edit().putInt(TYPE, type).apply();
    }

    /**
     * 0 (text only) when nothing is cached.
     */
    public static int getCachedType(Context context) {
        return sp(context).getInt(TYPE, 0);
    }

    public static void cachePurchase(Context context, boolean purchase) {
        sp(context).edit().putBoolean(PURCHASE, purchase).apply();
    }

    public static boolean getCachedPurchase(Context context) {
        // A flag that was never saved reads false, the same as one saved as false.
        return sp(context).getBoolean(PURCHASE, false);
    }

    public static void cachePrivate(Context context, boolean isPrivate) {
        sp(context).edit().putBoolean(PRIVATE, isPrivate).apply();
    }

    public static boolean getCachedPrivate(Context context) {
        return sp(context).getBoolean(PRIVATE, false);
    }

    public static void cachePurchaseAmount(Context context, String amount) {
        sp(context).edit().putString(PURCHASE_AMOUNT, amount).apply();
    }

    public static String getCachedPurchaseAmount(Context context) {
        // Kept as the text that was entered, not as a number; empty when absent.
        return sp(context).getString(PURCHASE_AMOUNT, "");
    }

    /**
     * The picked media as JSON.
     */
    public static void cacheSelectedList(Context context, String json) {
        sp(context).edit().putString(SELECTED_LIST, json).apply();
    }

    public static String getCachedSelectedList(Context context) {
        // Returns an empty string, not JSON, when nothing was saved.
        return sp(context).getString(SELECTED_LIST, "");
    }

    /**
     * The attached files as JSON.
     */
    public static void cacheFileList(Context context, String json) {
        sp(context).edit().putString(FILE_LIST, json).apply();
    }

    public static String getCachedFileList(Context context) {
        // Same as the media list: an empty string when no files were saved.
        return sp(context).getString(FILE_LIST, "");
    }

    public static void cacheVideoId(Context context, String videoId) {
        sp(context).edit().putString(VIDEO_ID, videoId).apply();
    }

    public static String getCachedVideoId(Context context) {
        // The video id, name and cover are three separate keys; each is written and read on its
        // own.
        return sp(context).getString(VIDEO_ID, "");
    }

    public static void cacheVideoName(Context context, String videoName) {
        sp(context).edit().putString(VIDEO_NAME, videoName).apply();
    }

    public static String getCachedVideoName(Context context) {
        return sp(context).getString(VIDEO_NAME, "");
    }

    public static void cacheVideoCover(Context context, String cover) {
        sp(context).edit().putString(VIDEO_COVER, cover).apply();
    }

    public static String getCachedVideoCover(Context context) {
        return sp(context).getString(VIDEO_COVER, "");
    }
}
