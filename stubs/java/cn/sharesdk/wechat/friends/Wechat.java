// Stand-in for ShareSDK/MobSDK (cn.sharesdk, com.mob): a host service (share and WeChat sign-in through
// the vendor and the WeChat app) that is not served here; a plain stand-in that lets the code run.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
