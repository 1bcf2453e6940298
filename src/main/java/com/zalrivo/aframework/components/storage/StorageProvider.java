/*
 * Holds one shared instance over two SharedPreferences files. The typed put methods write to
 * af_storage and remove the key when given null, and the getters read it back with null or the
 * caller's default. putUserInfo parses its input so that a plain user id sits next to the raw
 * JSON, and the cache methods touch only af_cache. Each write uses apply, so later reads in this
 * process see it at once while the disk write finishes in the background.
 */
package com.zalrivo.aframework.components.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalrivo.aframework.AFApplication;

/**
 * 本地键值存储：应用数据与登录用户放在 af_storage，H5 的 setStorage 等放在单独的 af_cache
 */
public class StorageProvider {

    private static final String KEY_USER_INFO = "userInfo";
    private static final String KEY_USER_ID = "userId";

    /**
     * Shared by the whole process. getInstance replaces it whenever it gets a different context.
     */
    private static StorageProvider instance;

    private final Context context;
    private final SharedPreferences store;
    private final SharedPreferences cache;

    private StorageProvider(Context context) {
        this.context = context;
        store = context.getSharedPreferences("af_storage", Context.MODE_PRIVATE);
        cache = context.getSharedPreferences("af_cache", Context.MODE_PRIVATE);
    }

    public static synchronized StorageProvider getInstance(Context context) {
        // A null context falls back to the application instance. Otherwise the application context
        // is used, so the static field never holds an activity.
        Context app = context == null ? AFApplication.getContext() : context.getApplicationContext();
        // If the application context is missing, the given context is used as it is.
        if (app == null) {
            app = context;
        }
        // 应用上下文变了（进程内重建 Application）时换新的实例
        if (instance == null || instance.context != app) {
            instance = new StorageProvider(app);
        }
        return instance;
    }

    public boolean exist(String key) {
        return store.contains(key);
    }

    public void put(String key, String value) {
        // Null deletes the key, so exist() afterwards returns false.
        if (value == null) store.edit().remove(key).apply();
        else store.edit().putString(key, value).apply();
    }

    public void put(String key, Boolean value) {
        if (value == null) store.edit().remove(key).apply();
        else store.edit().putBoolean(key, value).apply();
    }

    public void put(String key, Integer value) {
        if (value == null) store.edit().remove(key).apply();
        else store.edit().putInt(key, value).apply();
    }

    public void put(String key, Long value) {
        if (value == null) store.edit().remove(key).apply();
        else store.edit().putLong(key, value).apply();
    }

    /**
     * Reading a key that was stored with a different put type throws ClassCastException from
     * SharedPreferences.
     */
    public String getString(String key) {
        return store.getString(key, null);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return store.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return store.getInt(key, defValue);
    }

    /**
     * The return type is boxed, but the value is never null, because getLong falls back to the
     * given default.
     */
    public Long getLong(String key, long defValue) {
        return store.getLong(key, defValue);
    }

    /**
     * 清空应用数据（含登录用户），不动 H5 缓存
     */
    public void clear() {
        store.edit().clear().apply();
    }

    /**
     * 保存登录用户：可以只是 userId，也可以是含 userId（或 userInfo.userId）的 JSON 对象
     */
    public void putUserInfo(String userInfo) {
        SharedPreferences.Editor editor = store.edit();
        // "42" is not an object, so userId becomes "42" and the old userInfo is removed.
        // {"userId":7} keeps the JSON with userId "7", and {"userInfo":{"userId":7}} takes the id
        // from the inner object.
        JSONObject json = parseObject(userInfo);
        if (json == null) {
            editor.remove(KEY_USER_INFO);
            editor.putString(KEY_USER_ID, userInfo);
        } else {
            editor.putString(KEY_USER_INFO, userInfo);
            JSONObject inner = json.getJSONObject(KEY_USER_INFO);
            // A top-level userId key wins, even when its value is null. The inner object is read
            // only when the top level lacks the key, and no id at all removes the stored one.
            Object userId = json.containsKey(KEY_USER_ID) || inner == null ? json.get(KEY_USER_ID) : inner.get(KEY_USER_ID);
            if (userId == null) editor.remove(KEY_USER_ID);
            else editor.putString(KEY_USER_ID, String.valueOf(userId));
        }
        // One apply covers every edit, so the JSON and the id always change together.
        editor.apply();
    }

    /**
     * 保存的用户 JSON，只存过 userId 时为 null
     */
    public String getUserInfo() {
        return store.getString(KEY_USER_INFO, null);
    }

    public String getUserId() {
        return store.getString(KEY_USER_ID, null);
    }

    /**
     * Both user keys go in one edit, and all other app data stays.
     */
    public void clearUserInfo() {
        store.edit().remove(KEY_USER_INFO).remove(KEY_USER_ID).apply();
    }

    public void putCache(String key, String value) {
        if (value == null) cache.edit().remove(key).apply();
        else cache.edit().putString(key, value).apply();
    }

    /**
     * The value comes from getString, so the result is a String or null despite the Object type.
     */
    public Object getCache(String key) {
        return cache.getString(key, null);
    }

    public void removeCache(String key) {
        cache.edit().remove(key).apply();
    }

    public void clearCache() {
        cache.edit().clear().apply();
    }

    private static JSONObject parseObject(String text) {
        // Parsing is tried only when the first non-space character is {. Arrays, numbers and plain
        // ids return null without parsing.
        if (text == null || !text.trim().startsWith("{")) {
            return null;
        }
        try {
            // Malformed JSON also returns null, and putUserInfo then stores the whole text as the
            // user id.
            return JSON.parseObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
