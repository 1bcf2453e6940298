/*
 * Holds the result of a purchase request: the course order id and a pay flag. Per the flag's
 * codes, 0 means no payment was needed, so an order can exist without a charge.
 */
package com.zalrivo.orangebaby.model.coterie;

public class ApplyPurchaseCommentOut
{
    private String orderId; //课程订单id
    private Integer payFlag; //支付标志(0 无需支付，1 支付ok，2 支付失败)

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Integer getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(Integer payFlag) {
        this.payFlag = payFlag;
    }
}
