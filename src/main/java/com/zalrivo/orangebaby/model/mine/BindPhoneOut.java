/*
 * Carries a user id and a WeChat number back as two Strings, with no checks or defaults; both stay
 * null until they are set.
 */
package com.zalrivo.orangebaby.model.mine;

/**
 * Mine 绑定手机账号响应
 */
public class BindPhoneOut {

    private String uid;             //用户id
    private String wechatNo;        //用户微信号

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getWechatNo() {
        return wechatNo;
    }

    public void setWechatNo(String wechatNo) {
        this.wechatNo = wechatNo;
    }
}
