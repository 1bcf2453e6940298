/*
 * Builds the topic view used by the old Q&A tabs. The static factory turns one comment model and
 * its replies into a topic view, a list of reply views and two flags. It sets isThumbsUp and
 * isCollect, but it leaves isSelfTopic, askUser and this object's own replyContent null. Callers
 * that need those must set them after calling it. The factory writes the answer text onto the
 * inner topic view, not onto this object's replyContent field.
 */
package com.zalrivo.orangebaby.model.coterie;

import java.util.ArrayList;
import java.util.List;

public class GetCoterieTopic
{
    private CoterieTopicView coterieTopicView;
    private List<CoterieReplyView> replays;
    private Integer isSelfTopic;// 是否是自己的话题（0 非自己，1 自己，2 管理员）
    private String  replyContent;// 回答的内容
    private String  askUser;// 问题的用户
    private Integer isCollect;
    private Integer isThumbsUp;

    /**
     * The row of the old Q&A tabs for a topic as 3011 sends it; the newest reply stands as the answer.
     */
    public static GetCoterieTopic of(CoterieCommentModel c) {
        // Role falls back to 0 when the comment's role is null. View and reply counts pass through
        // unchanged, and reply and like counts are turned to strings.
        CoterieTopicView v = new CoterieTopicView();
        v.setId(c.getId());
        v.setUserId(String.valueOf(c.getUserId()));
        v.setAuthorName(c.getUserNickname());
        v.setAuthorIcon(c.getUserHeadimg());
        v.setContent(c.getContent());
        v.setCreateTime(c.getCreateTime());
        v.setDroit(c.getUserRole() == null ? 0 : c.getUserRole());
        v.setLookCount(c.getViewCount());
        v.setReplyCount(String.valueOf(c.getReplyCount()));
        v.setThumbsUpNum(String.valueOf(c.getLikeCount()));
        // The comment's reply list must be non-null, or the for-each loop throws a
        // NullPointerException. An empty list gives an empty replays list, and the reply content
        // is then null.
        List<CoterieReplyView> replays = new ArrayList<>();
        for (CoterieCommentModel r : c.getReplyList()) {
            CoterieReplyView rv = new CoterieReplyView();
            rv.setId(r.getId());
            // Every reply view takes the parent topic's id as its theme id, not the reply's own
            // parent, so nested replies stay flat under one topic.
            rv.setThemeId(c.getId());
            // A reply with no target nickname counts as type 1, a direct reply; one with a target
            // nickname, for example "Li", counts as type 2, addressed to that user.
            rv.setReplyType(r.getToUserNickname() == null ? 1 : 2);
            rv.setFromUserId(String.valueOf(r.getUserId()));
            rv.setFromUserName(r.getUserNickname());
            rv.setToUserName(r.getToUserNickname());
            rv.setContent(r.getContent());
            replays.add(rv);
        }
        // The answer is the content of the first reply in list order. With replies ["A","B"] it
        // becomes "A", and with none it becomes null.
        v.setReplyContent(replays.isEmpty() ? null : replays.get(0).getContent());
        GetCoterieTopic t = new GetCoterieTopic();
        t.setCoterieTopicView(v);
        t.setReplays(replays);
        t.setIsThumbsUp(c.getLikeFlag());
        t.setIsCollect(c.getFavoriteFlag());
        return t;
    }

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
