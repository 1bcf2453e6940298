/*
 * Mutable holder for one user's profile fields, read and written only through matching getter and
 * setter pairs, with no checks and no derived values. Most fields are Strings, so numbers such as
 * fansCount, productCount and age travel as text. likeCount is a primitive int, and authFlag and
 * myLikeStatus are nullable Integers. An unset String or Integer reads back as null, but an unset
 * likeCount reads back as 0, so a missing like count cannot be told apart from zero.
 */
package com.zalrivo.orangebaby.model.user;

public class UserInfoModel
{
    private String userId;
    private String nickname;
    private String name;
    private String headimg;
    private String icon;
    private String sex;
    private String age;
    private String address;
    private String desc;
    private String albums; //逗号分隔的图片地址
    private Integer authFlag;
    private String fansCount;
    private String productCount;
    /**
     * Primitive int, unlike the text counts beside it: it defaults to 0 and can never be null.
     */
    private int likeCount;
    /**
     * Nullable Integer whose values this class never interprets, so readers must handle null
     * themselves.
     */
    private Integer myLikeStatus;
    private String manageUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the joined string as stored; nothing here splits it, so each caller must do the
     * splitting and handle null.
     */
    public String getAlbums() {
        return albums;
    }

    public void setAlbums(String albums) {
        this.albums = albums;
    }

    public Integer getAuthFlag() {
        return authFlag;
    }

    public void setAuthFlag(Integer authFlag) {
        this.authFlag = authFlag;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getMyLikeStatus() {
        return myLikeStatus;
    }

    public void setMyLikeStatus(Integer myLikeStatus) {
        this.myLikeStatus = myLikeStatus;
    }

    public String getManageUrl() {
        return manageUrl;
    }

    public void setManageUrl(String manageUrl) {
        this.manageUrl = manageUrl;
    }
}
