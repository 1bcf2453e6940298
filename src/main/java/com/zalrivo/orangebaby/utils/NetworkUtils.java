/*
 * Reads the device's network state in two separate ways: getNetIp walks the network interfaces and
 * their addresses through java.net, while isWifi asks Android's ConnectivityManager about the
 * active network. Neither keeps state, so the calls can come in any order.
 */
package com.zalrivo.orangebaby.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Network state of the device.
 */
public class NetworkUtils {

    /**
     * The device's first IPv4 address that is not a loopback one, or "127.0.0.1" when it has
     * none.
     */
    public static String getNetIp(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // A null enumeration skips the search and leads straight to the default below.
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no address qualifies, or when an exception stopped the walk part way.
        return "127.0.0.1";
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Mobile data, a network that is not connected, or a missing connectivity service all give
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
