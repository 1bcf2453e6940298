/*
 * Carries an edit to a coterie's question: the coterie id, the new content and a spreadFlag code.
 * The flag is a boxed Integer whose values are not defined in this class, and it stays null if
 * unset.
 */
package com.zalrivo.orangebaby.model.coterie;

public class UpdateCoterieQuestionIn
{
    private String coterieId;
    private String content;
    private Integer spreadFlag;

    public String getCoterieId() {
        return coterieId;
    }

    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getSpreadFlag() {
        return spreadFlag;
    }

    public void setSpreadFlag(Integer spreadFlag) {
        this.spreadFlag = spreadFlag;
    }
}
