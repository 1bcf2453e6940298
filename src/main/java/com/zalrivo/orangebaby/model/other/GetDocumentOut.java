/*
 * Wraps the single content String returned for a document request.
 */
package com.zalrivo.orangebaby.model.other;

public class GetDocumentOut
{
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
