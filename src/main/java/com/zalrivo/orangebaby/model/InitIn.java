/*
 * Holds a device id and an Integer device type, both null until set, with plain accessors and no
 * validation.
 */
package com.zalrivo.orangebaby.model;

public class InitIn
{
    private String deviceId;
    private Integer deviceType; //设备类型

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }
}
