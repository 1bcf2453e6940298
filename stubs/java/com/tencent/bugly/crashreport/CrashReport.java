// Stand-in for Tencent Bugly (com.tencent.bugly.crashreport): a crash-report host service whose
// artifact carries Android-only native code; a plain stand-in that reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
