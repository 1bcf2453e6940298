/*
 * Wraps raw comment models for a topic listing. These are the same model type that
 * GetCoterieTopic.of converts. The list is null unless set.
 */
package com.zalrivo.orangebaby.model.coterie;

import java.util.List;

public class GetCoterieTopicOut
{
    private List<CoterieCommentModel> commentList;

    public List<CoterieCommentModel> getCommentList()
    {
        return commentList;
    }

    public void setCommentList(List<CoterieCommentModel> commentList)
    {
        this.commentList = commentList;
    }
}
