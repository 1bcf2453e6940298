/*
 * Mutable holder for one video, all through plain getters and setters: its text fields,
 * categoryId, resourceId, contributor name and icon, two counters and a list of VideoEpisodeModel
 * entries. Compared with VideoInfoBean it adds categoryId and lacks the contributor id, the flags,
 * and the share and favorite counts. It also keeps commentCount and likeCount as nullable Integers
 * instead of ints.
 */
package com.zalrivo.orangebaby.model.video;

import java.util.List;

public class VideoInfoModel
{
    private String id;
    private String title;
    private String desc;
    private String icon;
    private String tags;
    private String categoryId;
    /**
     * resourceId is a String stored exactly as given, with no format check.
     */
    private String resourceId;
    private String contributorName;
    private String contributorIcon;
    /**
     * Boxed counters read back as null, not 0, when unset. Passing one to an int parameter such as
     * VideoInfoBean.setCommentCount unboxes it and throws NullPointerException on null.
     */
    private Integer commentCount;
    private Integer likeCount;
    private List<VideoEpisodeModel> episodeList;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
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

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this model.
     */
    public List<VideoEpisodeModel> getEpisodeList() {
        return episodeList;
    }

    public void setEpisodeList(List<VideoEpisodeModel> episodeList) {
        this.episodeList = episodeList;
    }
}
