/*
 * Carries userName, password and authCode strings as three independent fields with plain
 * accessors.
 */
package model;

public class RegParams {

    private String userName;
    /**
     * The password is held as a plain String and returned unchanged by getPassword; nothing here
     * hashes or clears it.
     */
    private String password;
    private String authCode;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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
