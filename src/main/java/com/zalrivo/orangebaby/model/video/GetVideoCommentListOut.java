/*
 * Wraps a comment list. Unlike GetClassInfoOut.getComments, this getter returns null until the
 * list is set.
 */
package com.zalrivo.orangebaby.model.video;

import java.util.List;

public class GetVideoCommentListOut {

  private List<VideoCommentBean> listComment;

  public List<VideoCommentBean> getListComment() {
    return listComment;
  }

  public void setListComment(List<VideoCommentBean> listComment) {
    this.listComment = listComment;
  }

}
