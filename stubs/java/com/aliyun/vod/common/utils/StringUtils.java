// Stand-in for the Aliyun VOD player and its player-view module (com.aliyun.*, com.alivc.*): a cloud
// video service that is not served here; a plain stand-in that lets the code run.
package com.aliyun.vod.common.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
