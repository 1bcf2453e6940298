/*
 * Holds six fields with getters and setters: string id, title and class_img_url, int class_type
 * and vip, and a boxed Double current_price.
 */
package model;

public class BrowseClassInfoAppView {

    private String id;
    private String title;
    private String class_img_url;
    private int class_type;
    /**
     * Boxed, so it stays null when unset; reading it into a double then throws
     * NullPointerException.
     */
    private Double current_price;
    /**
     * A primitive like class_type, so unset reads 0.
     */
    private int vip;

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

    public String getClass_img_url() {
        return class_img_url;
    }

    public void setClass_img_url(String class_img_url) {
        this.class_img_url = class_img_url;
    }

    public int getClass_type() {
        return class_type;
    }

    public void setClass_type(int class_type) {
        this.class_type = class_type;
    }

    public Double getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(Double current_price) {
        this.current_price = current_price;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
