/*
 * Request wrapper holding one type String that selects the document.
 */
package com.zalrivo.orangebaby.model.other;

public class GetDocumentIn
{
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
