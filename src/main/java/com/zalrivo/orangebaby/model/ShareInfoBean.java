/*
 * Keeps four Strings, a title, description text, an icon and a url, behind plain getters and
 * setters; nothing is checked, so any may be null or empty.
 */
package com.zalrivo.orangebaby.model;

/**
 * 分享信息
 */
public class ShareInfoBean
{
    private String title;
    private String desc;
    /**
     * icon and url are plain text, and no format is enforced.
     */
    private String icon;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
