package com.zalrivo.orangebaby.utils;

import java.util.regex.Pattern;

/**
 * Phone number checks.
 */
public class PhoneCheckUtils {
    private static final Pattern MAINLAND = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern HONG_KONG = Pattern.compile("^[5689]\\d{7}$");

    /**
     * A mainland China mobile number (11 digits starting 13-19) or a Hong Kong one (8 digits
     * starting 5, 6, 8 or 9).
     */
    public static boolean isPhoneLegal(String phone) {
        return phone != null && (MAINLAND.matcher(phone).matches() || HONG_KONG.matcher(phone).matches());
    }
}
