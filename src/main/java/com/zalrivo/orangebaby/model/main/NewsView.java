/*
 * Holds one news or question entry for display, with every field a String, including the creation
 * time and sex. Nothing is parsed or validated, and values are returned exactly as set.
 */
package com.zalrivo.orangebaby.model.main;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM computes one from the
 * class shape, and adding or removing fields changes it.
 */
public class NewsView implements Serializable
{
    private String title;
    private String content;
    /**
     * The time is text, not a number, so sorting entries by it compares characters rather than
     * instants.
     */
    private String createTime;
    private String askId;
    private String nickname;
    private String headimg;
    private String sex;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAskId() {
        return askId;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
