/*
 * Holds the outcome of a login as plain fields with getters and setters; no value is derived from
 * another or checked.
 */
package com.zalrivo.orangebaby.model.main;

public class LoginResult
{
    private Integer userId;
    private Integer firstInFlag;
    /**
     * This flag and isBindPhone below are separate primitive ints with nothing linking them, so
     * either reads 0 if it was never set.
     */
    private int bindPhoneFlag;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getFirstInFlag() {
        return firstInFlag;
    }

    public void setFirstInFlag(Integer firstInFlag) {
        this.firstInFlag = firstInFlag;
    }

    public int getBindPhoneFlag() {
        return bindPhoneFlag;
    }

    public void setBindPhoneFlag(int bindPhoneFlag) {
        this.bindPhoneFlag = bindPhoneFlag;
    }

    /**
     * 旧版登录：0 未绑定手机，1 已绑定
     */
    private int isBindPhone;

    public int getIsBindPhone() {
        return isBindPhone;
    }

    public void setIsBindPhone(int isBindPhone) {
        this.isBindPhone = isBindPhone;
    }
}
