// Stand-in for ShareSDK/MobSDK (cn.sharesdk, com.mob): a host service (share and WeChat sign-in through
// the vendor and the WeChat app) that is not served here; a plain stand-in that lets the code run.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}
