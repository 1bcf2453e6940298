/*
 * Carries a reply to a coterie question: the question's id and the reply text, both Strings left
 * null until set, with no validation in this class.
 */
package com.zalrivo.orangebaby.model.coterie;

public class ReplyCoterieQuestionIn
{
    private String questionId;
    private String content;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
