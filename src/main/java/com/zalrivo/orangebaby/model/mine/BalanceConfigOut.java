/*
 * Holds an account balance, a coin value and two lists, one of recharge packages and one of
 * payment methods, each read and written through a getter and setter pair. The two list getters
 * differ from the others: when their field is null they create, store and return an empty
 * ArrayList, so a caller can loop over the list or add to it without a null check.
 */
package com.zalrivo.orangebaby.model.mine;

import java.util.ArrayList;
import java.util.List;

/**
 * Mine 获取账户余额和充值配置响应
 */
public class BalanceConfigOut {

    //账户余额
    private String balance;

    /**
     * Kept as a String like balance; nothing here parses, converts or formats it.
     */
    private String coin;

    private List<RechargePackageModel> packageList;

    private List<PaymentModel> paymentList;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public List<RechargePackageModel> getPackageList() {
        // The first get on an unset list assigns a new empty list, and later gets return that same
        // instance, so items added to it stay in this object. A setter call with null clears the
        // field, and the next get makes a new list.
        if(packageList == null){
            packageList = new ArrayList<>();
        }
        return packageList;
    }

    public void setPackageList(List<RechargePackageModel> packageList) {
        this.packageList = packageList;
    }

    public List<PaymentModel> getPaymentList() {
        if(paymentList == null){
            paymentList = new ArrayList<>();
        }
        return paymentList;
    }

    public void setPaymentList(List<PaymentModel> paymentList) {
        this.paymentList = paymentList;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
