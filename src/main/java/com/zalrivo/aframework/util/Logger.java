package com.zalrivo.aframework.util;

import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;

/**
 * 日志输出工具
 */
public final class Logger {
    /**
     * 默认Tag
     */
    private static String defaultTag = Logger.class.getName();
    /**
     * Gates d, i and v only; every e overload logs regardless.
     */
    private static boolean debugEnable = true;

    /**
     * Changes the tag used only by d(Object), e(Throwable, String) and e(String).
     */
    public static void setDeaultTag(String tag) {
        defaultTag = tag;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    /**
     * 输出日志
     *
     * @param classTag 日志tag
     * @param msg      内容
     */
    public static void d(Class classTag, String msg) {
        // Class overloads tag with the fully qualified name; a null class throws
        // NullPointerException.
        if (!debugEnable) return;
        Log.d(classTag.getName(), msg);
    }

    /**
     * 输出日志
     *
     * @param tag 日志tag
     * @param msg 内容
     */
    public static void d(String tag, String msg) {
        if (!debugEnable) return;
        Log.d(tag, msg);
    }

    /**
     * 输出日志
     *
     * @param msg 内容
     */
    public static void d(Object msg) {
        if (!debugEnable) return;
        // Serialised with fastjson, so a String passed as Object shows quoted: abc logs as "abc".
        Log.d(defaultTag, JSON.toJSONString(msg));
    }

    /**
     * 输出日志
     *
     * @param tag 日志tag
     * @param msg 内容
     */
    public static void d(String tag, Object msg) {
        if (!debugEnable) return;
        // Picked over d(String, String) only when msg's static type is not String; the output is
        // JSON.
        Log.d(tag, JSON.toJSONString(msg));
    }

    /**
     * 输出日志
     *
     * @param classTag 日志tag
     * @param msg      内容
     */
    public static void i(Class classTag, String msg) {
        if (!debugEnable) return;
        Log.i(classTag.getName(), msg);
    }

    /**
     * 输出日志
     *
     * @param tag 日志tag
     * @param msg 内容
     */
    public static void i(String tag, String msg) {
        if (!debugEnable) return;
        Log.i(tag, msg);
    }

    /**
     * 输出日志
     *
     * @param classTag 日志tag
     * @param msg      内容
     */
    public static void v(Class classTag, String msg) {
        if (!debugEnable) return;
        Log.v(classTag.getName(), msg);
    }

    /**
     * 输出日志
     *
     * @param tag 日志tag
     * @param msg 内容
     */
    public static void v(String tag, String msg) {
        if (!debugEnable) return;
        Log.v(tag, msg);
    }

    /**
     * 输出日志
     *
     * @param classTag 日志tag
     * @param msg      内容
     */
    public static void e(Class classTag, String msg) {
        // Errors bypass debugEnable so they log even in release builds.
        Log.e(classTag.getName(), msg);
    }

    /**
     * 输出日志
     *
     * @param tag 日志tag
     * @param msg 内容
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * 输出日志
     *
     * @param tag 日志tag
     * @param msg 内容
     * @param tr  异常信息
     */
    public static void e(String tag, @Nullable String msg, @Nullable Throwable tr) {
        Log.e(tag, msg, tr);
    }

    /**
     * 输出日志
     *
     * @param classTag 日志tag
     * @param msg      内容
     * @param tr       异常信息
     */
    public static void e(Class classTag, @Nullable String msg, @Nullable Throwable tr) {
        Log.e(classTag.getName(), msg, tr);
    }

    /**
     * 输出日志
     *
     * @param tr  异常信息
     * @param msg 内容
     */
    public static void e(Throwable tr, String msg) {
        // Throwable comes first, reversed from Log.e's order.
        Log.e(defaultTag, msg, tr);

    }

    /**
     * 输出日志
     *
     * @param msg 内容
     */
    public static void e(String msg) {
        Log.e(defaultTag, msg);
    }
}
