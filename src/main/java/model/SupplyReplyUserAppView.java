/*
 * Plain data holder for one reply in a thread. It carries the reply's own id, the supply id it
 * belongs to, and the replying user's id, head image, nickname and VIP flag. It also carries the
 * nickname being answered, the text and the time. Every field has a plain getter and setter with
 * no checks.
 */
package model;

import java.util.Date;

public class SupplyReplyUserAppView {

    private String id;
    private String supplyId;
    /**
     * userId is a primitive int and reads 0 until set, while both ids above are strings.
     */
    private int userId;
    private String headimg;
    private String nickname;
    /**
     * Boxed, so it can be null; unboxing a null value into an int throws NullPointerException.
     */
    private Integer isVip;
    private String rebackNickname;
    private String content;
    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSupplyId() {
        return supplyId;
    }

    public void setSupplyId(String supplyId) {
        this.supplyId = supplyId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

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

    public String getRebackNickname() {
        return rebackNickname;
    }

    public void setRebackNickname(String rebackNickname) {
        this.rebackNickname = rebackNickname;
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
