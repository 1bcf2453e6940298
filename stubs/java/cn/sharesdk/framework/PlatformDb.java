// Stand-in for ShareSDK/MobSDK (cn.sharesdk, com.mob): a host service (share and WeChat sign-in through
// the vendor and the WeChat app) that is not served here; a plain stand-in that lets the code run.
package cn.sharesdk.framework;

/** The signed-in account of a platform; there is none here. */
public class PlatformDb {

    public String getUserId() {
        return null;
    }
}
