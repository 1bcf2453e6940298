/*
 * Holds one question with its author, content, creation time, a spread flag, a reply count,
 * replies as CoterieCommentModel entries, and share info.
 */
package com.zalrivo.orangebaby.model.coterie;

import com.zalrivo.orangebaby.model.ShareInfoBean;

import java.util.List;

public class CoterieQuestionModel
{
    private String id;
    /**
     * userId is a String here, whereas CoterieCommentModel holds userId as an Integer.
     */
    private String userId;
    private String userNickname;
    private String userHeadimg;
    private String content;
    private String createTime;
    /**
     * As an int, spreadFlag reads 0 when never set; this class gives its values no meaning.
     */
    private int spreadFlag;
    /**
     * replyCount is stored apart from replyList and is not updated when the list changes, so the
     * two may differ.
     */
    private int replyCount;
    private List<CoterieCommentModel> replyList;
    private ShareInfoBean shareInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserHeadimg() {
        return userHeadimg;
    }

    public void setUserHeadimg(String userHeadimg) {
        this.userHeadimg = userHeadimg;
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

    public int getSpreadFlag() {
        return spreadFlag;
    }

    public void setSpreadFlag(int spreadFlag) {
        this.spreadFlag = spreadFlag;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * Unlike CoterieCommentModel.getReplyList, this returns the field as stored, so it is null
     * until set and callers must check before iterating or adding.
     */
    public List<CoterieCommentModel> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<CoterieCommentModel> replyList) {
        this.replyList = replyList;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }
}
