/*
 * Holds an int type plus the strings class_id, contentUrl and img_url; type reads 0 and the
 * strings null for any field left unset.
 */
package model;

public class BannerImgAppView {

    /**
     * A primitive, so an unset type cannot be told apart from an explicit 0.
     */
    private int type;
    private String class_id;
    private String contentUrl;
    private String img_url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
