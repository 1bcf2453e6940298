/*
 * Holds a topic for display: its id and author id, the author's name, icon and sex, the content
 * and creation time, a droit value and look count, and reply content, reply count and thumbs-up
 * values. All accessors are plain and nothing is checked.
 */
package com.zalrivo.orangebaby.model.coterie;

public class CoterieTopicView
{
    private String id;
    private String userId;
    private String authorName;
    private String authorIcon;
    private String authorSex;
    private String content;
    /**
     * createTime is kept as text, and this class defines no ordering, unlike CoterieCommentModel.
     */
    private String createTime;
    /**
     * droit and lookCount are Integers that read null when absent, so unboxing either into an int
     * without a check throws NullPointerException.
     */
    private Integer droit;
    private Integer lookCount;
    /**
     * replyContent is a single String, not a list of replies as in CoterieQuestionModel.
     */
    private String replyContent;
    /**
     * replyCount and thumbsUpNum are Strings, unlike the int counts in CoterieCommentModel, so
     * arithmetic or numeric sorting needs parsing first, and Integer.parseInt throws
     * NumberFormatException on null, empty or non-numeric text.
     */
    private String replyCount;
    private String thumbsUpNum;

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

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorIcon() {
        return authorIcon;
    }

    public void setAuthorIcon(String authorIcon) {
        this.authorIcon = authorIcon;
    }

    public String getAuthorSex() {
        return authorSex;
    }

    public void setAuthorSex(String authorSex) {
        this.authorSex = authorSex;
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

    public Integer getDroit() {
        return droit;
    }

    public void setDroit(Integer droit) {
        this.droit = droit;
    }

    public Integer getLookCount() {
        return lookCount;
    }

    public void setLookCount(Integer lookCount) {
        this.lookCount = lookCount;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getThumbsUpNum() {
        return thumbsUpNum;
    }

    public void setThumbsUpNum(String thumbsUpNum) {
        this.thumbsUpNum = thumbsUpNum;
    }
}
