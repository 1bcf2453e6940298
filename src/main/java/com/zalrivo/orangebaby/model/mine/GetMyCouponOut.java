/*
 * Feeds the coupon page with a list of coupon views and three share Strings for a link, a title
 * and a summary. The list has no lazy default, so it reads as null until set. The three share
 * fields are independent: nothing ties them together or checks that one is set when another is.
 */
package com.zalrivo.orangebaby.model.mine;

import java.util.List;

/**
 * 我的橙点页面
 */
public class GetMyCouponOut {

    /**
     * An empty list and a null list are different states here, and a caller must handle both.
     */
    private List<CouponView>     couponViews;

    private String couponShareTarget;  //橙点分享链接
    private String couponShareTitle;  //橙点分享标题
    private String couponShareText;  //橙点分享摘要

    public List<CouponView> getCouponViews() {
        return couponViews;
    }

    public void setCouponViews(List<CouponView> couponViews) {
        this.couponViews = couponViews;
    }

    public String getCouponShareTarget() {
        return couponShareTarget;
    }

    public void setCouponShareTarget(String couponShareTarget) {
        this.couponShareTarget = couponShareTarget;
    }

    public String getCouponShareTitle() {
        return couponShareTitle;
    }

    public void setCouponShareTitle(String couponShareTitle) {
        this.couponShareTitle = couponShareTitle;
    }

    public String getCouponShareText() {
        return couponShareText;
    }

    public void setCouponShareText(String couponShareText) {
        this.couponShareText = couponShareText;
    }
}
