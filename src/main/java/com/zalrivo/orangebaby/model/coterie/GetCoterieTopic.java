package com.zalrivo.orangebaby.model.coterie;

import java.util.List;

/**
 * Topic view with its replies and the reader's own flags. Every field is null until set.
 */
public class GetCoterieTopic
{
    private CoterieTopicView coterieTopicView;
    private List<CoterieReplyView> replays;
    /**
     * Value 2 marks an administrator, which is distinct from the topic's own author at 1.
     */
    private Integer isSelfTopic;// 是否是自己的话题（0 非自己，1 自己，2 管理员）
    private String  replyContent;// 回答的内容
    private String  askUser;// 问题的用户
    /**
     * isCollect and isThumbsUp are boxed and have no codes defined here, so test them for null
     * before comparing.
     */
    private Integer isCollect;
    private Integer isThumbsUp;
    public CoterieTopicView getCoterieTopicView()
    {
        return coterieTopicView;
    }

    public void setCoterieTopicView(CoterieTopicView coterieTopicView)
    {
        this.coterieTopicView = coterieTopicView;
    }

    public List<CoterieReplyView> getReplays()
    {
        return replays;
    }

    public void setReplays(List<CoterieReplyView> replays)
    {
        this.replays = replays;
    }

    public Integer getIsSelfTopic() {
        return isSelfTopic;
    }

    public void setIsSelfTopic(Integer isSelfTopic) {
        this.isSelfTopic = isSelfTopic;
    }

    public Integer getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(Integer isCollect) {
        this.isCollect = isCollect;
    }

    public Integer getIsThumbsUp() {
        return isThumbsUp;
    }

    public void setIsThumbsUp(Integer isThumbsUp) {
        this.isThumbsUp = isThumbsUp;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getAskUser() {
        return askUser;
    }

    public void setAskUser(String askUser) {
        this.askUser = askUser;
    }
}
