/*
 * Holds one display item of an appearance set: numbered title slots, two image URLs, a target with
 * a target type code, status and follow values, a price and pay flag, a column span and an
 * optional verification tag. The class and its nested tag class both implement Serializable, so a
 * whole item can be written with Java serialization.
 */
package com.zalrivo.orangebaby.model.main;

import java.io.Serializable;

public class AppearanceItem implements Serializable
{
    /**
     * Each title slot is an independent String that is null unless set; no slot falls back to
     * another.
     */
    private String title;
    private String title1;
    private String title2;
    private String title3;
    private String title4;
    private String title5;
    private String title6;
    private String title7;
    private String title9;
    private String title10;
    private String imageUrl;
    private String imageUrl1;
    private String target;
    /**
     * targetType and colspan are primitive ints, so an unset value reads as 0 rather than null,
     * unlike the boxed status, payFlag and isFollowed.
     */
    private int targetType;
    private Integer status;
    /**
     * payAmount is a String here, unlike the BigDecimal prices in the coterie models, so any
     * arithmetic on it needs parsing first.
     */
    private String payAmount;
    private Integer payFlag;
    private Integer isFollowed;
    private int colspan;
    /**
     * customVTagInfo is a plain reference that stays null unless set, so code reading isV has to
     * check it first.
     */
    private CustomVTagInfo customVTagInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getTitle3() {
        return title3;
    }

    public void setTitle3(String title3) {
        this.title3 = title3;
    }

    public String getTitle4() {
        return title4;
    }

    public void setTitle4(String title4) {
        this.title4 = title4;
    }

    public String getTitle5() {
        return title5;
    }

    public void setTitle5(String title5) {
        this.title5 = title5;
    }

    public String getTitle6() {
        return title6;
    }

    public void setTitle6(String title6) {
        this.title6 = title6;
    }

    public String getTitle7() {
        return title7;
    }

    public void setTitle7(String title7) {
        this.title7 = title7;
    }

    public String getTitle9() {
        return title9;
    }

    public void setTitle9(String title9) {
        this.title9 = title9;
    }

    public String getTitle10() {
        return title10;
    }

    public void setTitle10(String title10) {
        this.title10 = title10;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public Integer getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(Integer payFlag) {
        this.payFlag = payFlag;
    }

    public Integer getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(Integer isFollowed) {
        this.isFollowed = isFollowed;
    }

    public int getColspan() {
        return colspan;
    }

    public void setColspan(int colspan) {
        this.colspan = colspan;
    }

    public CustomVTagInfo getCustomVTagInfo() {
        return customVTagInfo;
    }

    public void setCustomVTagInfo(CustomVTagInfo customVTagInfo) {
        this.customVTagInfo = customVTagInfo;
    }

    /**
     * The nested tag holder implements Serializable as well, because serializing an AppearanceItem
     * whose customVTagInfo is non-null would otherwise throw NotSerializableException.
     */
    public static class CustomVTagInfo implements Serializable
    {
        /**
         * isV is a boxed Integer, so an absent value is null rather than 0.
         */
        private Integer isV;

        public Integer getIsV() {
            return isV;
        }

        public void setIsV(Integer isV) {
            this.isV = isV;
        }
    }
}
