/*
 * Holds one reply for display: its id, the id of the theme it belongs to, a reply type, the
 * sender's id and name, the recipient's name and the text.
 */
package com.zalrivo.orangebaby.model.coterie;

public class CoterieReplyView
{
    private String id;
    private String themeId;
    /**
     * As an int, replyType reads 0 when never set; this class defines no codes for it.
     */
    private int replyType;
    private String fromUserId;
    private String fromUserName;
    /**
     * Only the recipient's name is kept, with no recipient id, whereas the sender has both.
     */
    private String toUserName;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
