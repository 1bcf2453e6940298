/*
 * Wraps a list of ClassReplyAppView entries; the getter returns the stored list itself, or null if
 * it was never set.
 */
package model;

import java.util.List;

public class GetClassCommentOut {

    private List<ClassReplyAppView> listComment;

    public List<ClassReplyAppView> getListComment() {
        return listComment;
    }

    public void setListComment(List<ClassReplyAppView> listComment) {
        this.listComment = listComment;
    }
}
