/*
 * Plain data holder for one reply shown with its supply title: the replier's head image and
 * nickname, the reply text and its creation time, each with a plain getter and setter.
 */
package model;

import java.util.Date;

public class SupplyReplyAppView {

    private String supplyTitle;
    private String headimg;
    private String nickname;
    private String content;
    /**
     * The Date is kept and returned by reference, so a caller that mutates the returned object
     * changes this bean too.
     */
    private Date createTime;

    public String getSupplyTitle() {
        return supplyTitle;
    }

    public void setSupplyTitle(String supplyTitle) {
        this.supplyTitle = supplyTitle;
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
