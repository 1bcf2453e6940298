/*
 * Holds nine fields with getters and setters: six strings from id to teacher_headimg_url, a boxed
 * Integer class_type, a boxed Double current_price and an int vip.
 */
package model;

public class ClassInfoAppView {

    private String id;
    private String title;
    private String class_describe;
    private String class_img_url;
    private String teacher_name;
    private String teacher_headimg_url;
    /**
     * Unlike the int class_type of BrowseClassInfoAppView, this one is boxed, so an unset value
     * stays null and unboxing it throws NullPointerException.
     */
    private Integer class_type;
    /**
     * Also boxed, so it is null when unset.
     */
    private Double current_price;
    /**
     * Primitive, so an unset vip reads 0 rather than null.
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

    public String getClass_describe() {
        return class_describe;
    }

    public void setClass_describe(String class_describe) {
        this.class_describe = class_describe;
    }

    public String getClass_img_url() {
        return class_img_url;
    }

    public void setClass_img_url(String class_img_url) {
        this.class_img_url = class_img_url;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_headimg_url() {
        return teacher_headimg_url;
    }

    public void setTeacher_headimg_url(String teacher_headimg_url) {
        this.teacher_headimg_url = teacher_headimg_url;
    }

    public Integer getClass_type() {
        return class_type;
    }

    public void setClass_type(Integer class_type) {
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
