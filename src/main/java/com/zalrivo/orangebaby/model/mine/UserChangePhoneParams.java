/*
 * Input for changing the account phone: the phone, its zone code and an auth code, all Strings
 * stored without checks. It repeats SendAuthCodeParams' two fields and adds authCode, but does not
 * inherit from that class.
 */
package com.zalrivo.orangebaby.model.mine;

public class UserChangePhoneParams
{
    private String phone;
    private String zoneCode;
    private String authCode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
