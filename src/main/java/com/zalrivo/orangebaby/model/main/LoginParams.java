/*
 * Carries the inputs for a login request in two shapes: one with a type code, username, zone code,
 * auth code, openid, AppInfo and invite code, and one with password, wechatUid and flat device and
 * app version fields. Both shapes share the username field. Every field is a reference type, so
 * any field left unset stays null.
 */
package com.zalrivo.orangebaby.model.main;

import com.zalrivo.aframework.model.AppInfo;

public class LoginParams
{
    /**
     * type is a boxed Integer code whose values are not defined in this class, and it stays null
     * if unset.
     */
    private Integer type;
    private String username;
    private String zoneCode;
    private String authCode;
    private String openid;
    private AppInfo appInfo;
    private String inviteCode;     //邀请码

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * 旧版账号密码 / 微信登录（"001"）：账号放在 username，密码经 AES 加密
     */
    private String password;
    private String wechatUid;
    private String deviceId;
    private String deviceModel;
    private String osType;
    private String osVersion;
    private String appId;
    private String verCode;
    private String verName;

    public String getPassword() {
        return password;
    }

    /**
     * Stores the given string as is and performs no encryption here, so any encrypting has to
     * happen before this call.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getWechatUid() {
        return wechatUid;
    }

    public void setWechatUid(String wechatUid) {
        this.wechatUid = wechatUid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    /**
     * A second setter for username under the name userName: whichever of setUsername or
     * setUserName runs last decides the stored value, and there is no matching getUserName.
     */
    public void setUserName(String userName) {
        this.username = userName;
    }
}
