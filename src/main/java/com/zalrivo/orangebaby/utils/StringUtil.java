package com.zalrivo.orangebaby.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * String helpers.
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null becomes "".
     */
    public static String convertNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * null becomes 0.
     */
    public static int covertInteger(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * The amount in str, or null when str is empty or not a number.
     */
    public static BigDecimal convertStringToBigDecimal(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return new BigDecimal(str.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The non-empty parts of a comma-separated list; an empty list for null or "".
     */
    public static List<String> split(String str) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            for (String part : str.split(",")) {
                if (!part.trim().isEmpty()) {
                    list.add(part.trim());
                }
            }
        }
        return list;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
