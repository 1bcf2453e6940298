/*
 * Combines one SupplyUserAppView, an int isAttention and a list of CommentModel entries, each of
 * which may carry its own nested ReplyModel list.
 */
package model;

import java.util.List;

public class GetSupplyReplyOut {

    private SupplyUserAppView supplyUserAppView;
    /**
     * A primitive int that reads 0 when never set, so an unset value looks the same as an explicit
     * 0.
     */
    private int isAttention;
    private List<CommentModel> listComment;

    public SupplyUserAppView getSupplyUserAppView() {
        return supplyUserAppView;
    }

    public void setSupplyUserAppView(SupplyUserAppView supplyUserAppView) {
        this.supplyUserAppView = supplyUserAppView;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public List<CommentModel> getListComment() {
        return listComment;
    }

    public void setListComment(List<CommentModel> listComment) {
        this.listComment = listComment;
    }
}
