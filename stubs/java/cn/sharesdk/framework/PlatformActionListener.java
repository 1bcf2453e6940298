// Stand-in for ShareSDK/MobSDK (cn.sharesdk, com.mob): a host service (share and WeChat sign-in through
// the vendor and the WeChat app) that is not served here; a plain stand-in that lets the code run.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
