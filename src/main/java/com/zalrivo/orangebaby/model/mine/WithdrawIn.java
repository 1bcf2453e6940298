/*
 * Withdrawal request carrying a user id, cash type, amount, step, certificate id, payment number,
 * client IP, appleReceipt, device type, re_user_name and payeeAccount, each through a plain getter
 * and setter. The numeric codes are boxed Integers that read as null when unset, and the amount is
 * a String. Nothing here validates, links or parses the fields, so any checks on them happen in
 * the code that reads this object.
 */
package com.zalrivo.orangebaby.model.mine;

public class WithdrawIn {


    private String userId; //用户ID
    /**
     * Boxed Integer, as are step and deviceType, so null means "not sent"; this differs from
     * GetRechargeInfoIn, where deviceType is a primitive int that defaults to 0.
     */
    private Integer cashType;
    /**
     * A String, so a value such as "12.50" is stored as it was given; parsing and any range or
     * sign checks are up to the reader.
     */
    private String amount;
    private Integer step;
    private String certificateId;
    /**
     * The underscore in this name, and in re_user_name, carries into the accessor names
     * getPayment_no and getRe_user_name. A bean-property lookup therefore sees payment_no and
     * re_user_name, and renaming either field or accessor changes that property name.
     */
    private String payment_no;
    private String clientIp;
    private String appleReceipt;
    private Integer deviceType;
    private String re_user_name;
    private String payeeAccount;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getCashType() {
        return cashType;
    }

    public void setCashType(Integer cashType) {
        this.cashType = cashType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public String getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(String certificateId) {
        this.certificateId = certificateId;
    }

    public String getPayment_no() {
        return payment_no;
    }

    public void setPayment_no(String payment_no) {
        this.payment_no = payment_no;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getAppleReceipt() {
        return appleReceipt;
    }

    public void setAppleReceipt(String appleReceipt) {
        this.appleReceipt = appleReceipt;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public String getRe_user_name() {
        return re_user_name;
    }

    public void setRe_user_name(String re_user_name) {
        this.re_user_name = re_user_name;
    }

    public String getPayeeAccount() {
        return payeeAccount;
    }

    public void setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
    }
}
