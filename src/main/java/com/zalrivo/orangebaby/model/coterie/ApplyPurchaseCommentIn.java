/*
 * Wraps a single comment id as the only field, with a plain getter and setter.
 */
package com.zalrivo.orangebaby.model.coterie;

public class ApplyPurchaseCommentIn
{
    private String commentId;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
