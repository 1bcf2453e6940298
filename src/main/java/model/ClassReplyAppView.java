/*
 * Holds one reply entry as five independent fields, each stored and returned unchanged by its
 * setter and getter, with no validation or defaults.
 */
package model;

import java.util.Date;

public class ClassReplyAppView {

    private String headimg;
    private String nickname;
    /**
     * Boxed Integer, so it reads null until set, and unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer isVip;
    private String content;
    /**
     * The setter keeps the caller's Date object, so later changes to that object show through
     * getCreateTime.
     */
    private Date createTime;

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Integer getIsVip() {
        return isVip;
    }

    public void setIsVip(Integer isVip) {
        this.isVip = isVip;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
