/*
 * Gathers fifteen optional fields: identity and text, images, cost settings, categories, and
 * application material with up to three certificate images. Every field is a reference type, so
 * any field a caller never sets stays null. The class itself never fills in, defaults or checks
 * any value.
 */
package com.zalrivo.orangebaby.model.coterie;

import java.math.BigDecimal;

/**
 * 各调用方只发送其中一部分字段
 */
public class CoterieInsertOrUpdateIn
{
    private String id;
    private String name;
    private String desc;
    private String icon;
    private String background;
    /**
     * posters is a single String, not a list; any joining of several values happens outside this
     * class.
     */
    private String posters;
    /**
     * costType is an Integer that is not tied to the amounts below; nothing checks that an amount
     * accompanies a given type.
     */
    private Integer costType;
    /**
     * The amounts are BigDecimal, so decimal values stay exact and null means unset. Nothing here
     * checks that the discount is below the cost or that either amount is non-negative.
     */
    private BigDecimal costAmount;
    private BigDecimal discountAmount;
    /**
     * categoryId holds one id, while subCategoryIds holds any number of ids in a single String
     * whose separator this class does not define.
     */
    private String categoryId;
    private String subCategoryIds;
    private String applyReason;
    /**
     * The three certificate images are separate fields rather than a list, so a fourth would need
     * a new field and matching accessors.
     */
    private String certificateImg1;
    private String certificateImg2;
    private String certificateImg3;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getPosters() {
        return posters;
    }

    public void setPosters(String posters) {
        this.posters = posters;
    }

    public Integer getCostType() {
        return costType;
    }

    public void setCostType(Integer costType) {
        this.costType = costType;
    }

    public BigDecimal getCostAmount() {
        return costAmount;
    }

    public void setCostAmount(BigDecimal costAmount) {
        this.costAmount = costAmount;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSubCategoryIds() {
        return subCategoryIds;
    }

    public void setSubCategoryIds(String subCategoryIds) {
        this.subCategoryIds = subCategoryIds;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public String getCertificateImg1() {
        return certificateImg1;
    }

    public void setCertificateImg1(String certificateImg1) {
        this.certificateImg1 = certificateImg1;
    }

    public String getCertificateImg2() {
        return certificateImg2;
    }

    public void setCertificateImg2(String certificateImg2) {
        this.certificateImg2 = certificateImg2;
    }

    public String getCertificateImg3() {
        return certificateImg3;
    }

    public void setCertificateImg3(String certificateImg3) {
        this.certificateImg3 = certificateImg3;
    }
}
