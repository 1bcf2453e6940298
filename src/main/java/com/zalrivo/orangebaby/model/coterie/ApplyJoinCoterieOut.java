/*
 * Holds the outcome of a join request: an order id and a payment flag whose codes are listed on
 * the field.
 */
package com.zalrivo.orangebaby.model.coterie;

public class ApplyJoinCoterieOut
{
    private String orderId; //订单id
    /**
     * As an int, an unset payFlag reads 0, the same as the first listed code.
     */
    private int payFlag; //支付标志(0 无需支付，1 支付ok，2 支付失败)

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }
}
