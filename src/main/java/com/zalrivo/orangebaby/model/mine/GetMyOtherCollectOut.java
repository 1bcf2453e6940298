/*
 * Wraps one list of collected topic views; the getter hands back the stored list, or null if none
 * was set.
 */
package com.zalrivo.orangebaby.model.mine;

import com.zalrivo.orangebaby.model.coterie.TopicCollectView;

import java.util.List;

/**
 * Mine 获取我的收藏（发布）响应
 */
public class GetMyOtherCollectOut {

    private List<TopicCollectView> topicCollects;

    public List<TopicCollectView> getTopicCollects() {
        return topicCollects;
    }

    public void setTopicCollects(List<TopicCollectView> topicCollects) {
        this.topicCollects = topicCollects;
    }
}
