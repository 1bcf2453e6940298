/*
 * Carries the inputs of one payment request as twelve independent fields, each with a plain getter
 * and setter. No method checks a field or relates one field to another, so any combination of
 * values can be set.
 */
package model;

public class PayMentInV2 {

    private int userId;
    /**
     * type, payType, step and deviceType are bare int codes with no named constants here, and each
     * reads 0 when unset.
     */
    private int type;
    private int payType;
    private int step;
    private int deviceType;
    private String clientIp;
    /**
     * amount is a String while integral is an int, so the two are set and read in different forms,
     * and nothing converts between them.
     */
    private String amount;
    private int integral;
    private String classId;
    /**
     * vipConfId and balanceConfId are primitive ints, so an unset id reads 0 rather than null,
     * whereas the String fields classId and certificateId read null.
     */
    private int vipConfId;
    private int balanceConfId;
    /**
     * Has the same name and String type as the certificateId field on PayMentOut.
     */
    private String certificateId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getVipConfId() {
        return vipConfId;
    }

    public void setVipConfId(int vipConfId) {
        this.vipConfId = vipConfId;
    }

    public int getBalanceConfId() {
        return balanceConfId;
    }

    public void setBalanceConfId(int balanceConfId) {
        this.balanceConfId = balanceConfId;
    }

    public String getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(String certificateId) {
        this.certificateId = certificateId;
    }
}
