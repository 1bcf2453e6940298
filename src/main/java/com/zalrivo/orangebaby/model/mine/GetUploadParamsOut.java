/*
 * Default parameters for an upload: coterie categories, coterie info models and a tag list. The
 * getters and setters pass references straight through, with no defaults.
 */
package com.zalrivo.orangebaby.model.mine;

import com.zalrivo.orangebaby.model.user.CoterieInfoModel;

import java.util.List;

/**
 * 获取上传视频、圈子聊天、帖子等的默认参数响应
 */
public class GetUploadParamsOut {

    private List<CoterieCategoryModel> categoryList;
    private List<CoterieInfoModel> coterieList;
    /**
     * A raw List, so the compiler checks no element type; any object can be stored in it, and a
     * reader must cast each element.
     */
    private List  tagList;

    public List getTagList() {
        return tagList;
    }

    public void setTagList(List tagList) {
        this.tagList = tagList;
    }

    public List<CoterieCategoryModel> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CoterieCategoryModel> categoryList) {
        this.categoryList = categoryList;
    }

    public List<CoterieInfoModel> getCoterieList() {
        return coterieList;
    }

    public void setCoterieList(List<CoterieInfoModel> coterieList) {
        this.coterieList = coterieList;
    }
}
