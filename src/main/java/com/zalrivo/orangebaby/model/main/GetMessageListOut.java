/*
 * Holds one list of NewsView items behind a getter and setter. The list is stored and returned as
 * the same reference.
 */
package com.zalrivo.orangebaby.model.main;

import java.util.List;

public class GetMessageListOut {
    private List<NewsView> messageList;

    public List<NewsView> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<NewsView> messageList) {
        this.messageList = messageList;
    }
}
