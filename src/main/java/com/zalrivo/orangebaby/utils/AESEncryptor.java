package com.zalrivo.orangebaby.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts values that the protocol sends encrypted (phone numbers, passwords): AES/ECB/PKCS5
 * with the shared KEY, Base64 without line breaks. The backend decrypts with the same KEY.
 */
public class AESEncryptor {
    public static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    /**
     * 16 bytes, so AES-128.
     */
    public static final String KEY = "orangebaby@2020!";

    /**
     * A null value stays null.
     */
    public static String encrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }
}
