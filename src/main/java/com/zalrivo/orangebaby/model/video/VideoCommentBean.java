/*
 * Holds one comment's author, text, time and like data, and through replyList its replies as
 * further VideoCommentBean objects. The comments form a tree with no depth limit. The like fields
 * are nullable Integers, while replyOpened is a primitive boolean that starts false.
 */
package com.zalrivo.orangebaby.model.video;

import java.util.List;

public class VideoCommentBean
{
    private String id;
    private String userId;
    private String userNickname;
    private String userHeadimg;
    /**
     * Only a nickname is stored for the addressee; this class has no matching id field.
     */
    private String toUserNickname;
    private String content;
    private String createTime;
    /**
     * likeCount and likeFlag are boxed, so both read as null until set and need a null check
     * before unboxing.
     */
    private Integer likeCount;
    private Integer likeFlag;
    private List<VideoCommentBean> replyList;
    private boolean replyOpened; //界面展开状态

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

    public String getToUserNickname() {
        return toUserNickname;
    }

    public void setToUserNickname(String toUserNickname) {
        this.toUserNickname = toUserNickname;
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

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(Integer likeFlag) {
        this.likeFlag = likeFlag;
    }

    /**
     * Returns the stored list reference, so a caller that adds or removes replies changes this
     * bean's list directly. It is null if never set.
     */
    public List<VideoCommentBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<VideoCommentBean> replyList) {
        this.replyList = replyList;
    }

    public boolean isReplyOpened() {
        return replyOpened;
    }

    public void setReplyOpened(boolean replyOpened) {
        this.replyOpened = replyOpened;
    }
}
