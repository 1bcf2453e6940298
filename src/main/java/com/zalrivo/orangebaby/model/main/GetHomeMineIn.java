/*
 * Carries one nullable Integer, deviceType, with a getter and setter. It is null until set.
 */
package com.zalrivo.orangebaby.model.main;

public class GetHomeMineIn {
    private Integer deviceType;

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }
}
