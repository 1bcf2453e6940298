/*
 * Holds one entry's author fields, content and createTime together with a nested list of
 * SupplyReplyUserAppView items. Its first six fields match CommentModel's userId through
 * createTime, but the two types share no code.
 */
package model;

import java.util.Date;
import java.util.List;

public class GetSupplyDetailsReplyOut {

    private int userId;
    private String headImg;
    private String userName;
    /**
     * Boxed Integer that is null when unset, while userId is a primitive that reads 0.
     */
    private Integer isVip;
    private String content;
    private Date createTime;
    /**
     * Null until set; its element type differs from the ReplyModel list in CommentModel, so values
     * cannot be copied across directly.
     */
    private List<SupplyReplyUserAppView> listComment;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public List<SupplyReplyUserAppView> getListComment() {
        return listComment;
    }

    public void setListComment(List<SupplyReplyUserAppView> listComment) {
        this.listComment = listComment;
    }
}
