/*
 * Groups four counters for a video. Each is a boxed Integer, so any may be null, and unboxing a
 * null one, for example to add counts, throws a NullPointerException.
 */
package com.zalrivo.orangebaby.model.mine;

public class VideoStatModel
{
    private Integer playCount;
    private Integer likeCount;
    private Integer shareCount;
    private Integer favoriteCount;

    public Integer getPlayCount() {
        return playCount;
    }

    public void setPlayCount(Integer playCount) {
        this.playCount = playCount;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getShareCount() {
        return shareCount;
    }

    public void setShareCount(Integer shareCount) {
        this.shareCount = shareCount;
    }

    public Integer getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(Integer favoriteCount) {
        this.favoriteCount = favoriteCount;
    }
}
