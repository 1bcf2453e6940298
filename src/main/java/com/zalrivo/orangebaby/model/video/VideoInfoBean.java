/*
 * Mutable holder for a full video record: text fields, contributor details, counters with matching
 * flags, and a list of VideoEpisodeModel entries. Every member is a plain getter and setter pair
 * with no checks, so each value read back is exactly what was last stored. Most counters and flags
 * are primitive ints that default to 0. playFlag is a nullable Integer and the play count is held
 * as a String, so the three kinds need different handling when unset.
 */
package com.zalrivo.orangebaby.model.video;

import java.util.List;

public class VideoInfoBean
{
    private String id;
    private String title;
    private String desc;
    private String icon;
    /**
     * tags is one String; nothing in this class splits or normalises it.
     */
    private String tags;
    private String resourceId;
    private String createTime;
    private String contributorId;
    private String contributorName;
    private String contributorIcon;
    /**
     * contributorType and contributorFollowFlag are primitive ints, so a record that never had
     * them set reads as 0, which cannot be told apart from a stored 0.
     */
    private int contributorType;
    private int contributorFollowFlag;
    /**
     * The only boxed flag in this class: it is null until set, so unboxing it without a check
     * throws NullPointerException.
     */
    private Integer playFlag;
    /**
     * Kept as text rather than a number; nothing here parses it.
     */
    private String doublePlayCount;
    /**
     * Some counts sit beside a flag of the same kind: likeCount with likeFlag, and favoriteCount
     * with favoriteFlag. Setting one never updates the other.
     */
    private int commentCount;
    private int likeCount;
    private int likeFlag;
    private int favoriteCount;
    private int favoriteFlag;
    private int shareCount;
    /**
     * Episode list of a type from the same package; the getter returns the stored reference, which
     * is null if never set.
     */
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

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContributorId() {
        return contributorId;
    }

    public void setContributorId(String contributorId) {
        this.contributorId = contributorId;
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

    public int getContributorType() {
        return contributorType;
    }

    public void setContributorType(int contributorType) {
        this.contributorType = contributorType;
    }

    public int getContributorFollowFlag() {
        return contributorFollowFlag;
    }

    public void setContributorFollowFlag(int contributorFollowFlag) {
        this.contributorFollowFlag = contributorFollowFlag;
    }

    public Integer getPlayFlag() {
        return playFlag;
    }

    public void setPlayFlag(Integer playFlag) {
        this.playFlag = playFlag;
    }

    public String getDoublePlayCount() {
        return doublePlayCount;
    }

    public void setDoublePlayCount(String doublePlayCount) {
        this.doublePlayCount = doublePlayCount;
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

    public int getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getFavoriteFlag() {
        return favoriteFlag;
    }

    public void setFavoriteFlag(int favoriteFlag) {
        this.favoriteFlag = favoriteFlag;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public List<VideoEpisodeModel> getEpisodeList() {
        return episodeList;
    }

    public void setEpisodeList(List<VideoEpisodeModel> episodeList) {
        this.episodeList = episodeList;
    }
}
