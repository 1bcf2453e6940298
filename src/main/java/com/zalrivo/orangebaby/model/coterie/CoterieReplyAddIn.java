/*
 * Carries a type code, a parent id, a reply id, a target user id and content text for adding a
 * reply; every field may stay null, and nothing checks which combination is set.
 */
package com.zalrivo.orangebaby.model.coterie;

public class CoterieReplyAddIn
{
    private Integer type;
    private String parentId;
    /**
     * replyId and toUserId are independent fields; nothing here requires one when the other is
     * set.
     */
    private String replyId;
    private String toUserId;
    private String content;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
