/*
 * One wallet log entry with an amount, type and description texts, a creation time kept as a
 * String, and a certificate id. It is Serializable, so an entry can travel whole through Java
 * serialization.
 */
package com.zalrivo.orangebaby.model.mine;

import java.io.Serializable;

public class UserWalletLogBean implements Serializable
{
    /**
     * A double cannot hold most decimal fractions exactly; 0.1 + 0.2 gives 0.30000000000000004, so
     * round or format before showing it.
     */
    private double amount;
    private String typeDesc;
    private String describe;
    private String createTime;
    private String certificateId;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(String certificateId) {
        this.certificateId = certificateId;
    }
}
