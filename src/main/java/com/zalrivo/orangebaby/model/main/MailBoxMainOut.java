/*
 * Holds six message groups: comment, fans, like, question, order and orange. Each group has a
 * nullable Integer unread count and a MessageModel, with a plain getter and setter per field. The
 * fields are declared in two blocks of three groups, each block listing its counts before its
 * models. Nothing in the class ties a count to its model, so callers pair them by name, and every
 * field is null until set.
 */
package com.zalrivo.orangebaby.model.main;

public class MailBoxMainOut {

    /**
     * These unread counts are Integer, so a missing value reads as null, not 0. Unboxing one
     * before it is set throws NullPointerException.
     */
    private Integer unreadComment;
    private Integer unreadFans;
    private Integer unreadLike;

    private MessageModel commentMessage;
    private MessageModel fansMessage;
    private MessageModel likeMessage;

    private Integer unreadQuestion;
    private Integer unreadOrder;
    private Integer unreadOrange;

    /**
     * This orderMessage is a MessageModel, which is a different type from the NewsBean
     * orderMessage in GetNewMessagePageOut. Values cannot be passed between the two fields without
     * conversion.
     */
    private MessageModel orderMessage;
    /**
     * The field and its accessors are spelled questionMessqge. Any code that matches property
     * names must use this exact spelling.
     */
    private MessageModel questionMessqge;
    private MessageModel orangeMessage;

    /**
     * The accessors are not declared in field order, but each getter and setter reads or writes
     * only its own field.
     */
    public Integer getUnreadOrange() {
        return unreadOrange;
    }

    public void setUnreadOrange(Integer unreadOrange) {
        this.unreadOrange = unreadOrange;
    }

    public Integer getUnreadQuestion() {
        return unreadQuestion;
    }

    public void setUnreadQuestion(Integer unreadQuestion) {
        this.unreadQuestion = unreadQuestion;
    }

    public Integer getUnreadOrder() {
        return unreadOrder;
    }

    public void setUnreadOrder(Integer unreadOrder) {
        this.unreadOrder = unreadOrder;
    }

    public Integer getUnreadComment() {
        return unreadComment;
    }

    public void setUnreadComment(Integer unreadComment) {
        this.unreadComment = unreadComment;
    }

    public Integer getUnreadFans() {
        return unreadFans;
    }

    public void setUnreadFans(Integer unreadFans) {
        this.unreadFans = unreadFans;
    }

    public Integer getUnreadLike() {
        return unreadLike;
    }

    public void setUnreadLike(Integer unreadLike) {
        this.unreadLike = unreadLike;
    }

    public MessageModel getOrangeMessage() {
        return orangeMessage;
    }

    public void setOrangeMessage(MessageModel orangeMessage) {
        this.orangeMessage = orangeMessage;
    }

    public MessageModel getQuestionMessqge() {
        return questionMessqge;
    }

    public void setQuestionMessqge(MessageModel questionMessqge) {
        this.questionMessqge = questionMessqge;
    }

    public MessageModel getOrderMessage() {
        return orderMessage;
    }

    public void setOrderMessage(MessageModel orderMessage) {
        this.orderMessage = orderMessage;
    }

    public MessageModel getCommentMessage() {
        return commentMessage;
    }

    public void setCommentMessage(MessageModel commentMessage) {
        this.commentMessage = commentMessage;
    }

    public MessageModel getFansMessage() {
        return fansMessage;
    }

    public void setFansMessage(MessageModel fansMessage) {
        this.fansMessage = fansMessage;
    }

    public MessageModel getLikeMessage() {
        return likeMessage;
    }

    public void setLikeMessage(MessageModel likeMessage) {
        this.likeMessage = likeMessage;
    }
}
