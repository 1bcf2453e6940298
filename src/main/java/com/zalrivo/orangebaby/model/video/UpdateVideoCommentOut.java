/*
 * Pairs one comment with a comment count. The count is a boxed Integer, so null marks it unset,
 * and nothing ties it to the comment.
 */
package com.zalrivo.orangebaby.model.video;

public class UpdateVideoCommentOut {

  private Integer commentCount;

  private VideoCommentBean commentInfo;

  public Integer getCommentCount() {
    return commentCount;
  }

  public void setCommentCount(Integer commentCount) {
    this.commentCount = commentCount;
  }

  public VideoCommentBean getCommentInfo() {
    return commentInfo;
  }

  public void setCommentInfo(VideoCommentBean commentInfo) {
    this.commentInfo = commentInfo;
  }
}
