/*
 * Static helpers with no shared state: overloads that start an activity from another with no
 * extras, one string extra or a Bundle, date and amount formatters that build a new formatter on
 * each call, and a lookup of the device's IPv4 address.
 */
package utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * 旧版页面共用的小工具：跳转、日期与金额格式、本机 IP
 */
public class Tools {

    public static void GoActivity(Activity activity, Class<?> clazz) {
        activity.startActivity(new Intent(activity, clazz));
    }

    /**
     * 带一个字符串参数跳转；key 为 null 时不带参数
     */
    public static void GoActivity(Activity activity, Class<?> clazz, String key, String value) {
        Intent intent = new Intent(activity, clazz);
        // With a null key nothing is put, so the started activity sees no extra at all.
        if (key != null) {
            intent.putExtra(key, value);
        }
        activity.startActivity(intent);
    }

    /**
     * 带一组参数跳转（key 不用）
     */
    public static void GoActivity(Activity activity, Class<?> clazz, String key, Bundle extras) {
        Intent intent = new Intent(activity, clazz);
        // A null bundle starts the activity without extras instead of throwing.
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    /**
     * 评论、帖子的时间：yyyy-MM-dd HH:mm；null 时为空串
     */
    public static String printData(Date date) {
        if (date == null) {
            return "";
        }
        // A new SimpleDateFormat per call because the class is not thread safe; the device's
        // default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 日期：yyyy-MM-dd；null 时为空串
     */
    public static String printDataText(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 保留两位小数
     */
    public static String parseDoubleTwo(double value) {
        // The pattern 0.00 always gives two decimals and a leading zero: 0.5 becomes 0.50, and
        // with the default HALF_EVEN rounding 0.125 becomes 0.12.
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * 本机第一个非回环的 IPv4 地址，没有时为 127.0.0.1
     */
    public static String getNetIp() {
        try {
            // If no interface exists, getNetworkInterfaces may return null; Collections.list then
            // throws, which is caught below and leads to the fallback.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped even when they are the only non-loopback ones, so
                    // such a device gets the fallback.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }
}
