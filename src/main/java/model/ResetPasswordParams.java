/*
 * Carries phone, password and authCode strings, matching RegParams field for field except that
 * phone replaces userName.
 */
package model;

public class ResetPasswordParams {

    private String phone;
    /**
     * Held as plain text and returned unchanged; no method here validates or transforms it.
     */
    private String password;
    private String authCode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
