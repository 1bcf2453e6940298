/*
 * Holds the startup data sent to the client. It pairs an authentication update flag with an
 * advert, and adds three address strings used by the old initialisation. Nothing links these
 * fields: each is set and read on its own, and any of them stays null until its setter runs.
 */
package com.zalrivo.orangebaby.model;

import com.zalrivo.orangebaby.model.other.AdvertModel;

/*
 *  启动广告信息
 * */
public class InitResult
{
    private Integer authFlag;              //认证更新标志(1未更新，2已更新)
    private AdvertModel advert;           //广告信息
    public Integer getAuthFlag()
    {
        return authFlag;
    }
    public void setAuthFlag(Integer authFlag)
    {
        this.authFlag = authFlag;
    }
    public AdvertModel getAdvert()
    {
        return advert;
    }
    public void setAdvert(AdvertModel advert)
    {
        this.advert = advert;
    }

    /**
     * 旧版初始化（"000"）：新版本下载地址、用户协议地址、课程分享地址
     */
    private String updateUrl;
    /**
     * The doc comment above attaches only to updateUrl, but protocolUrl and shareClassUrl belong
     * to the same old-initialisation group.
     */
    private String protocolUrl;
    private String shareClassUrl;

    public String getUpdateUrl()
    {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl)
    {
        this.updateUrl = updateUrl;
    }

    public String getProtocolUrl()
    {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl)
    {
        this.protocolUrl = protocolUrl;
    }

    public String getShareClassUrl()
    {
        return shareClassUrl;
    }

    public void setShareClassUrl(String shareClassUrl)
    {
        this.shareClassUrl = shareClassUrl;
    }
}
