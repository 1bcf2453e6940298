// Stand-in for org.xutils:xutils 3 (org.xutils): not served by any registry here.
package org.xutils.common.util;

import org.xutils.x;

public final class DensityUtil {

    private DensityUtil() {
    }

    /** Screen height in pixels (needs x.Ext.init). */
    public static int getScreenHeight() {
        return x.app().getResources().getDisplayMetrics().heightPixels;
    }
}
