/*
 * Carries a reply to a user's ask, identified by askId, together with the reply text; both fields
 * are plain Strings with no checks.
 */
package com.zalrivo.orangebaby.model.coterie;

public class ReplyUserAskIn
{
    private String askId;
    private String content;

    public String getAskId() {
        return askId;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
