/*
 * Wraps one string set in the constructor; no getter exposes it.
 */
package model;

/**
 * EventBus 事件，只用于触发订阅者刷新；消息内容不被读取
 */
public class ClassCommentEvent {

    private final String message;

    public ClassCommentEvent(String message) {
        this.message = message;
    }
}
