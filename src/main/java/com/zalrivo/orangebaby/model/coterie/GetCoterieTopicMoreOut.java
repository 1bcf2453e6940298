/*
 * Wraps basic views of further topics for paging. The list is null if unset, and the setter keeps
 * the caller's reference.
 */
package com.zalrivo.orangebaby.model.coterie;

import java.util.List;

public class GetCoterieTopicMoreOut
{
    private List<CoterieTopicBasicView> topicList;

    public List<CoterieTopicBasicView> getTopicList()
    {
        return topicList;
    }

    public void setTopicList(List<CoterieTopicBasicView> topicList)
    {
        this.topicList = topicList;
    }
}
