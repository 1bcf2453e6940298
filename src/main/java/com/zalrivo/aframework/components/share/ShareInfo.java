/*
 * Mutable holder for one share. Each private field has a getter and a setter that read and write
 * it directly, with no checks, so every String field may be null until it is set.
 */
package com.zalrivo.aframework.components.share;

/**
 * 分享内容：标题、描述、链接、图片与引用 id
 */
public class ShareInfo {

    private String refId;

    private String title;

    private String desc;

    private String desc2;

    private String url;

    private String imageUrl;

    private String head;

    /**
     * A primitive, so it reads false until setVideo(true) is called.
     */
    private boolean video;

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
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

    public String getDesc2() {
        return desc2;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
