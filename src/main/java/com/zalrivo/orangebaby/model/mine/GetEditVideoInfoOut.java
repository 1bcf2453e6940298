/*
 * Bundles what an edit screen for a video needs: the video's info, a list of tag strings, a list
 * of video categories and a list of coteries. The getters return the stored references as they
 * are, so unlike the lists in BalanceConfigOut these can come back null. The setters assign the
 * given list directly, so later changes to it by the caller show through here.
 */
package com.zalrivo.orangebaby.model.mine;

import com.zalrivo.orangebaby.model.user.CoterieInfoModel;
import com.zalrivo.orangebaby.model.video.VideoInfoModel;

import java.util.List;

/**
 * Mine 获取视频修改信息响应
 */
public class GetEditVideoInfoOut {

    private VideoInfoModel videoInfo;       //视频信息
    /**
     * Tags are plain Strings, not models, unlike the other two lists.
     */
    private List<String> tagList;           //标签列表
    private List<VideoCategoryModel> categoryList;  //分类列表
    private List<CoterieInfoModel> coterieList;     //圈子列表

    public VideoInfoModel getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfoModel videoInfo) {
        this.videoInfo = videoInfo;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public List<VideoCategoryModel> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<VideoCategoryModel> categoryList) {
        this.categoryList = categoryList;
    }

    public List<CoterieInfoModel> getCoterieList() {
        return coterieList;
    }

    public void setCoterieList(List<CoterieInfoModel> coterieList) {
        this.coterieList = coterieList;
    }
}
