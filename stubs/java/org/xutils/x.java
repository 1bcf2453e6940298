// Stand-in for org.xutils:xutils 3 (org.xutils): not served by any registry here.
package org.xutils;

import android.app.Application;

/** Entry point: x.Ext.init(app) once, then x.http() for downloads. */
public final class x {

    private static Application sApp;
    private static HttpManager sHttpManager;

    private x() {
    }

    public static Application app() {
        return sApp;
    }

    public static synchronized HttpManager http() {
        if (sHttpManager == null) {
            sHttpManager = new HttpManager();
        }
        return sHttpManager;
    }

    public static class Ext {
        private Ext() {
        }

        public static void init(Application app) {
            sApp = app;
        }

        /** The stand-in writes no debug log, so this has nothing to switch. */
        public static void setDebug(boolean debug) {
        }
    }
}
