/*
 * Holds a contributor profile as stored fields only; no getter computes or checks anything.
 */
package com.zalrivo.orangebaby.model.mine;

public class ContributorInfoModel
{
    private String id;
    private String nickname;
    private String icon;
    private String desc;
    /**
     * certFlag is a primitive int, so an unset value reads 0, while myLikeStatus is a boxed
     * Integer that can stay null and must be null-checked before unboxing.
     */
    private int certFlag;
    /**
     * The fan and product counts are Strings, not numbers, so they need parsing before any
     * arithmetic. Compared as text, "9" sorts after "10".
     */
    private String fansCount;
    private String productCount;
    private Integer myLikeStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCertFlag() {
        return certFlag;
    }

    public void setCertFlag(int certFlag) {
        this.certFlag = certFlag;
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

    public Integer getMyLikeStatus() {
        return myLikeStatus;
    }

    public void setMyLikeStatus(Integer myLikeStatus) {
        this.myLikeStatus = myLikeStatus;
    }
}
