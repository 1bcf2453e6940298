package com.zalrivo.aframework.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null 或空串（对象按 toString 判断）
     */
    public static boolean isEmpty(Object str) {
        return str == null || str.toString().length() == 0;
    }
}
