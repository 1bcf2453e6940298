/*
 * Request for one payment step, carrying the order id, the step number and a channel code. Both
 * codes are boxed Integers, so they stay null until set.
 */
package com.zalrivo.orangebaby.model.mine;

public class PaymentIn
{
    private String orderId;
    private Integer step; //0 订单信息, 1 选择渠道, 2 确认
    private Integer payType; //1 微信, 2 支付宝, 7 钱包

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }
}
