/*
 * Wraps the id of a topic being reported; the id stays null until setTopicId is called.
 */
package com.zalrivo.orangebaby.model.coterie;

public class ReportingTopicIn
{
    private String topicId;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
