/*
 * Collects a feedback submission, including the older form's contact and nickName fields; every
 * value is stored as set without checks.
 */
package com.zalrivo.orangebaby.model.mine;

public class FeedbackIn
{
    /**
     * Stays a String even though an int setter exists below, so both kinds of caller write this
     * same field.
     */
    private String userId;
    private Integer type;
    private String topic;
    private String content;
    private String img;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * 旧版意见反馈（"702"）：联系方式、昵称
     */
    private String contact;
    /**
     * nickName keeps a capital N in its getter and setter, unlike the lowercase nickname in the
     * profile classes.
     */
    private String nickName;

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Overload that accepts an int id and stores its decimal text, so 42 becomes "42". A null
     * Integer passed here throws on unboxing before the method runs.
     */
    public void setUserId(int userId) {
        this.userId = userId + "";
    }
}
