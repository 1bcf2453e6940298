/*
 * Carries the result of a payment step: a title, the amount and the balance as display Strings,
 * and channel data either as a WxAppPayParams object or as the orderInfo String. The class holds
 * these side by side, and nothing here makes sure only one channel field is filled.
 */
package com.zalrivo.orangebaby.model.mine;

import com.zalrivo.orangebaby.model.coterie.WxAppPayParams;

public class PaymentOut
{
    private String title;
    private String amount;
    private String balance;
    private WxAppPayParams wxapp;
    private String orderInfo; //支付宝订单串

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public WxAppPayParams getWxapp() {
        return wxapp;
    }

    public void setWxapp(WxAppPayParams wxapp) {
        this.wxapp = wxapp;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
