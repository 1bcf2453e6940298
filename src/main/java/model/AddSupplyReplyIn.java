/*
 * Mutable holder with a getter and setter for four strings, content, supplyId, replyId and
 * replyDetailId; any left unset stays null, so a reader must allow for a missing id.
 */
package model;

public class AddSupplyReplyIn {

    private String content;
    private String supplyId;
    private String replyId;
    private String replyDetailId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSupplyId() {
        return supplyId;
    }

    public void setSupplyId(String supplyId) {
        this.supplyId = supplyId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyDetailId() {
        return replyDetailId;
    }

    public void setReplyDetailId(String replyDetailId) {
        this.replyDetailId = replyDetailId;
    }
}
