/*
 * Holds three groups, ask, order and system, each made of a nullable unread count and one
 * NewsBean. Every field has a plain getter and setter. Nothing in the class links a count to its
 * NewsBean, so callers pair them by name, and any of the six values may be null.
 */
package com.zalrivo.orangebaby.model.main;

public class GetNewMessagePageOut {

    /**
     * The counts are Integer, so an unknown value is null rather than 0. Check before unboxing
     * into int arithmetic.
     */
    private Integer unreadAskCount;
    private Integer unreadOrderCount;
    private Integer unreadSystemCount;
    /**
     * The NewsBean fields are stored and returned by reference, so changing the returned object
     * changes the one held here.
     */
    private NewsBean askMessage;
    private NewsBean systemMessage;

    public Integer getUnreadSystemCount() {
        return unreadSystemCount;
    }

    public void setUnreadSystemCount(Integer unreadSystemCount) {
        this.unreadSystemCount = unreadSystemCount;
    }

    public Integer getUnreadAskCount() {
        return unreadAskCount;
    }

    public void setUnreadAskCount(Integer unreadAskCount) {
        this.unreadAskCount = unreadAskCount;
    }

    public Integer getUnreadOrderCount() {
        return unreadOrderCount;
    }

    public void setUnreadOrderCount(Integer unreadOrderCount) {
        this.unreadOrderCount = unreadOrderCount;
    }

    /**
     * Declared after the accessors, unlike the other fields, but it is an ordinary instance field.
     * Its position has no effect on how its getter and setter work.
     */
    private NewsBean orderMessage;


    public NewsBean getSystemMessage() {
        return systemMessage;
    }

    public void setSystemMessage(NewsBean systemMessage) {
        this.systemMessage = systemMessage;
    }

    public NewsBean getAskMessage() {
        return askMessage;
    }

    public void setAskMessage(NewsBean askMessage) {
        this.askMessage = askMessage;
    }

    public NewsBean getOrderMessage() {
        return orderMessage;
    }

    public void setOrderMessage(NewsBean orderMessage) {
        this.orderMessage = orderMessage;
    }
}
