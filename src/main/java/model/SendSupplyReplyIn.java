/*
 * Carries supplyId and content strings; neither setter checks for null, empty text or length.
 */
package model;

public class SendSupplyReplyIn {

    private String supplyId;
    private String content;

    public String getSupplyId() {
        return supplyId;
    }

    public void setSupplyId(String supplyId) {
        this.supplyId = supplyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
