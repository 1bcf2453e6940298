/*
 * Input holding a coupon id and a receive count, both as Strings; nothing here parses receiveNum
 * or checks that it holds a number.
 */
package com.zalrivo.orangebaby.model.mine;

/**
 * 领取橙点
 */
public class CollectCouponsIn {

    private String couponsId;
    private String receiveNum;

    public String getCouponsId() {
        return couponsId;
    }

    public void setCouponsId(String couponsId) {
        this.couponsId = couponsId;
    }

    public String getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(String receiveNum) {
        this.receiveNum = receiveNum;
    }
}
