/*
 * Holds five pairs of nullable Integers, each a notice style and a new count for one section: my,
 * message, coterie, video and subscribe. Each value has its own getter and setter, and nothing in
 * the class ties the two values of a pair together. Setting a count leaves its style untouched,
 * and the reverse holds too. Every field is null until set, so callers must null-check before
 * unboxing.
 */
package com.zalrivo.orangebaby.model.main;

public class GetHomeStatusOut {
    /**
     * The style and count fields are both Integer, so a missing value reads as null, not 0.
     */
    private Integer myNoticeStyle;
    private Integer myNewCount;
    private Integer messageNoticeStyle;
    private Integer messageNewCount;

    private Integer coterieNewCount;
    /**
     * Its accessors are named getCotrieNoticeStyle and setCotrieNoticeStyle, which do not match
     * coterieNewCount. Any code that matches property names must use this exact spelling.
     */
    private Integer cotrieNoticeStyle;

    private Integer videoNoticeStyle;
    private Integer videoNewCount;

    private Integer subscribeNewCount;
    private Integer subscribeNoticeStyle;

    /**
     * The accessors are not declared in field order, but each one touches only its own field.
     */
    public Integer getVideoNoticeStyle() {
        return videoNoticeStyle;
    }

    public void setVideoNoticeStyle(Integer videoNoticeStyle) {
        this.videoNoticeStyle = videoNoticeStyle;
    }

    public Integer getVideoNewCount() {
        return videoNewCount;
    }

    public void setVideoNewCount(Integer videoNewCount) {
        this.videoNewCount = videoNewCount;
    }

    public Integer getCotrieNoticeStyle() {
        return cotrieNoticeStyle;
    }

    public void setCotrieNoticeStyle(Integer cotrieNoticeStyle) {
        this.cotrieNoticeStyle = cotrieNoticeStyle;
    }

    public Integer getCoterieNewCount() {
        return coterieNewCount;
    }

    public void setCoterieNewCount(Integer coterieNewCount) {
        this.coterieNewCount = coterieNewCount;
    }

    public Integer getMessageNoticeStyle() {
        return messageNoticeStyle;
    }

    public void setMessageNoticeStyle(Integer messageNoticeStyle) {
        this.messageNoticeStyle = messageNoticeStyle;
    }

    public Integer getMessageNewCount() {
        return messageNewCount;
    }

    public void setMessageNewCount(Integer messageNewCount) {
        this.messageNewCount = messageNewCount;
    }

    public Integer getMyNoticeStyle() {
        return myNoticeStyle;
    }

    public void setMyNoticeStyle(Integer myNoticeStyle) {
        this.myNoticeStyle = myNoticeStyle;
    }

    public Integer getMyNewCount() {
        return myNewCount;
    }

    public void setMyNewCount(Integer myNewCount) {
        this.myNewCount = myNewCount;
    }

    public Integer getSubscribeNoticeStyle() {
        return subscribeNoticeStyle;
    }

    public void setSubscribeNoticeStyle(Integer subscribeNoticeStyle) {
        this.subscribeNoticeStyle = subscribeNoticeStyle;
    }

    public Integer getSubscribeNewCount() {
        return subscribeNewCount;
    }

    public void setSubscribeNewCount(Integer subscribeNewCount) {
        this.subscribeNewCount = subscribeNewCount;
    }

}
