/*
 * Mutable holder for one video entry's summary fields, with plain getter and setter pairs and no
 * logic. Its simple name matches com.zalrivo.orangebaby.model.video.VideoInfoModel, so code that
 * uses both must qualify at least one by package. The three counters are primitive ints that
 * default to 0 and are never null. Every other field is a String that starts as null.
 */
package com.zalrivo.orangebaby.model.user;

public class VideoInfoModel
{
    private String id;
    private String title;
    private String icon;
    /**
     * createTime is kept as a String; nothing here parses it or checks its format.
     */
    private String createTime;
    private String contributorName;
    private String contributorIcon;
    private int commentCount;
    private int likeCount;
    private int shareCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContributorName() {
        return contributorName;
    }

    public void setContributorName(String contributorName) {
        this.contributorName = contributorName;
    }

    public String getContributorIcon() {
        return contributorIcon;
    }

    public void setContributorIcon(String contributorIcon) {
        this.contributorIcon = contributorIcon;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }
}
