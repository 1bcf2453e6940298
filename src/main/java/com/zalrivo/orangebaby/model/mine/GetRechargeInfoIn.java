/*
 * A request carrying only a device type, stored as a primitive int, so an unset value reads as 0
 * rather than null.
 */
package com.zalrivo.orangebaby.model.mine;

public class GetRechargeInfoIn {

    private int deviceType; //设备类型

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
