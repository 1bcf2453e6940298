/*
 * Wraps a single openid String, the output counterpart of WxLoginIn.
 */
package com.zalrivo.orangebaby.model.main;

public class WxLoginOut
{
    private String openid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
