// Stand-in for the Getui push SDK (com.igexin.sdk): a host service (push) that is not served here;
// a plain stand-in that lets the code run.
package com.igexin.sdk;

import android.content.Context;

/** There is no push service here: nothing is registered anywhere and no push ever arrives on its own. */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class userServiceClass) {
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
    }

    public boolean bindAlias(Context context, String alias) {
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        return true;
    }
}
