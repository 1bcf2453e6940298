/*
 * Flat per-class record with snake_case fields, including a buy_class_user_id and an endDate, read
 * and written only through paired getters and setters with no logic. Its fields match
 * CollectClassAppView, except that that class has collect_user_id in place of buy_class_user_id
 * and has no endDate. The two classes share no code, so a field change made in one is not
 * reflected in the other. Accessor names keep the underscores (getOriginal_price), so under
 * JavaBeans naming the property names equal the snake_case field names, and renaming an accessor
 * changes them.
 */
package com.zalrivo.orangebaby.model.video;

import java.math.BigDecimal;

public class BuyClassInfoAppOut {

    /**
     * All numeric fields except the prices are boxed Integers, so an unset value stays null rather
     * than 0. A caller that unboxes one to int gets a NullPointerException.
     */
    private Integer class_type;
    private Integer buy_class_user_id;
    private Integer vip;
    /**
     * Prices are BigDecimal so decimal amounts stay exact. Compare them with compareTo, because
     * equals also compares scale: 9.9 does not equal 9.90.
     */
    private BigDecimal original_price;
    private BigDecimal current_price;
    private Integer status;
    private Integer age_id;
    private Integer integral;
    private Integer showIndex;
    private Integer sort;
    private Integer replyCount;
    private Integer lookCount;

    private String id;
    private String title;
    private String age_name;
    private String class_describe;
    private String column_id;
    private String video_id;
    private String teacher_id;
    private String teacher_name;
    private String company;
    private String describe;
    private String img_url;
    private String class_img_url;
    private String icon;
    private String teacher_headimg_url;
    private String special_id;

    /**
     * Times and the end date are stored as plain strings, and this class neither parses nor checks
     * their format.
     */
    private String createTime;
    private String updateTime;
    private String endDate;
    /**
     * sharePlay is declared apart from the other Integer fields but is also boxed, so it too is
     * null until set.
     */
    private Integer sharePlay;

    /**
     * The getter and setter order differs from the field order. Each accessor touches only its own
     * field, so the order carries no meaning.
     */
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

    public BigDecimal getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(BigDecimal original_price) {
        this.original_price = original_price;
    }

    public BigDecimal getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(BigDecimal current_price) {
        this.current_price = current_price;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getAge_id() {
        return age_id;
    }

    public void setAge_id(Integer age_id) {
        this.age_id = age_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getClass_describe() {
        return class_describe;
    }

    public void setClass_describe(String class_describe) {
        this.class_describe = class_describe;
    }

    public Integer getClass_type() {
        return class_type;
    }

    public void setClass_type(Integer class_type) {
        this.class_type = class_type;
    }

    public Integer getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(Integer showIndex) {
        this.showIndex = showIndex;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    /**
     * vip is an Integer, not a boolean. Its values come from callers and are not checked here.
     */
    public Integer getVip() {
        return vip;
    }

    public void setVip(Integer vip) {
        this.vip = vip;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public Integer getLookCount() {
        return lookCount;
    }

    public void setLookCount(Integer lookCount) {
        this.lookCount = lookCount;
    }

    public Integer getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * integral is a boxed Integer here but a primitive int in BuyClassIn. Passing a null value
     * from this record to BuyClassIn.setIntegral therefore throws a NullPointerException on
     * unboxing.
     */
    public Integer getIntegral() {
        return integral;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public String getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTeacher_headimg_url() {
        return teacher_headimg_url;
    }

    public void setTeacher_headimg_url(String teacher_headimg_url) {
        this.teacher_headimg_url = teacher_headimg_url;
    }

    public String getClass_img_url() {
        return class_img_url;
    }

    public void setClass_img_url(String class_img_url) {
        this.class_img_url = class_img_url;
    }

    public String getAge_name() {
        return age_name;
    }

    public void setAge_name(String age_name) {
        this.age_name = age_name;
    }

    /**
     * endDate exists only in this record, not in CollectClassAppView.
     */
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * buy_class_user_id takes the place that collect_user_id holds in CollectClassAppView.
     */
    public Integer getBuy_class_user_id() {
        return buy_class_user_id;
    }

    public void setBuy_class_user_id(Integer buy_class_user_id) {
        this.buy_class_user_id = buy_class_user_id;
    }

    public Integer getSharePlay() {
        return sharePlay;
    }

    public void setSharePlay(Integer sharePlay) {
        this.sharePlay = sharePlay;
    }
}
