/*
 * Holds uid, userPhone, passWord and a numeric authCode, each with a getter and setter; the
 * strings start null.
 */
package model;

public class BindPhoneIn {

    private String uid;
    private String userPhone;
    /**
     * Stored as an int, so an unset code reads 0.
     */
    private int authCode;
    private String passWord;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getAuthCode() {
        return authCode;
    }

    public void setAuthCode(int authCode) {
        this.authCode = authCode;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
