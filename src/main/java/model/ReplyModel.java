/*
 * Holds one reply's userName, content and createTime, the element type of CommentModel's
 * listComment.
 */
package model;

import java.util.Date;

public class ReplyModel {

    private String userName;
    private String content;
    /**
     * The Date is stored by reference, so changing it after setCreateTime also changes the value
     * that getCreateTime returns.
     */
    private Date createTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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
