/*
 * Holds the result of updating a coterie topic: the topic and the coterie's topic count. The count
 * is a separate field, not computed from the topic.
 */
package com.zalrivo.orangebaby.model.coterie;

public class UpdateCoterieCommentOut
{
    private CoterieCommentModel commentInfo; //话题信息
    private Integer commentCount;           //圈子话题数

    public CoterieCommentModel getCommentInfo()
    {
        return commentInfo;
    }

    public void setCommentInfo(CoterieCommentModel commentInfo)
    {
        this.commentInfo = commentInfo;
    }

    public Integer getCommentCount()
    {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount)
    {
        this.commentCount = commentCount;
    }
}
