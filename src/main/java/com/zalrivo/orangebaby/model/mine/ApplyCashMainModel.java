/*
 * Describes one cash-out option: a channel code in cashType and a canApplyCash flag, both
 * primitive ints that read 0 when unset.
 */
package com.zalrivo.orangebaby.model.mine;

public class ApplyCashMainModel
{
    private int cashType; //1 微信, 2 支付宝
    private int canApplyCash;

    public int getCashType() {
        return cashType;
    }

    public void setCashType(int cashType) {
        this.cashType = cashType;
    }

    public int getCanApplyCash() {
        return canApplyCash;
    }

    public void setCanApplyCash(int canApplyCash) {
        this.canApplyCash = canApplyCash;
    }
}
