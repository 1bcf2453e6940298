/*
 * Holds the app id and current version code for an update check; the version code is a String, so
 * how versions are compared is decided by whatever reads it.
 */
package com.zalrivo.orangebaby.model.main;

public class CheckUpdateParams
{
    private String appId;
    private String appVerCode;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppVerCode() {
        return appVerCode;
    }

    public void setAppVerCode(String appVerCode) {
        this.appVerCode = appVerCode;
    }
}
