/*
 * Carries a news item's title and its creation time as a raw long; no date conversion happens in
 * this class.
 */
package com.zalrivo.orangebaby.model.main;

public class NewsBean
{
    private String title;
    private long createTime; //毫秒时间戳

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
