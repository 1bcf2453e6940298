/*
 * Pairs a contributor info model with a video statistics model, each stored and returned as a
 * whole object reference; either one reads as null if it was never set, since no getter creates a
 * default.
 */
package com.zalrivo.orangebaby.model.mine;

/**
 * 获取投稿人主页统计信息响应
 */
public class GetContributorMainOut {

    private ContributorInfoModel contributorInfo;   //投稿人信息
    private VideoStatModel videoStat;               //统计信息

    public ContributorInfoModel getContributorInfo() {
        return contributorInfo;
    }

    public void setContributorInfo(ContributorInfoModel contributorInfo) {
        this.contributorInfo = contributorInfo;
    }

    public VideoStatModel getVideoStat() {
        return videoStat;
    }

    public void setVideoStat(VideoStatModel videoStat) {
        this.videoStat = videoStat;
    }
}
