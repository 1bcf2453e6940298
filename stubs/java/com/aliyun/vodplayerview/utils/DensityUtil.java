// Stand-in for the Aliyun VOD player and its player-view module (com.aliyun.*, com.alivc.*): a cloud
// video service that is not served here; a plain stand-in that lets the code run.
package com.aliyun.vodplayerview.utils;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
