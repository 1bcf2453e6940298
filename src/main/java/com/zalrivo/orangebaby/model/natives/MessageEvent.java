/*
 * Event carrying one message String, set once in the constructor.
 */
package com.zalrivo.orangebaby.model.natives;

public class MessageEvent
{
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
