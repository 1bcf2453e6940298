/*
 * init passes a Context to MobSDK.init. share builds a new ShareFrag on every call and shows it
 * with the given activity, ShareInfo and callback.
 */
package com.zalrivo.aframework.components.share;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.mob.MobSDK;

public class ShareProvider {

    public static void init(Context context) {
        MobSDK.init(context);
    }

    public static void share(FragmentActivity activity, ShareInfo shareBean, IShareCallback shareCallback) {
        ShareFrag shareFrag = new ShareFrag();
        shareFrag.share(activity, shareBean, shareCallback);
    }

}
