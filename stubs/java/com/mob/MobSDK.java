// Stand-in for ShareSDK/MobSDK (cn.sharesdk, com.mob): a host service (share and WeChat sign-in through
// the vendor and the WeChat app) that is not served here; a plain stand-in that lets the code run.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context sContext;

    /** Keeps the application context, which getContext hands out. */
    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
