// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload): a cloud host service
// that is not served here; a plain stand-in that lets the code run.
package com.alibaba.sdk.android.vod.upload.model;

/** Title, description and category of an uploaded video. */
public class VodInfo {

    private String title;
    private String desc;
    private Integer cateId;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCateId(Integer cateId) {
        this.cateId = cateId;
    }
}
