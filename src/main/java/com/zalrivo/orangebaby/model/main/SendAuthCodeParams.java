/*
 * Pairs a phone number with its zone code as two Strings for an auth-code request; neither value
 * is checked here.
 */
package com.zalrivo.orangebaby.model.main;

public class SendAuthCodeParams
{
    private String phone;
    private String zoneCode;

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
}
