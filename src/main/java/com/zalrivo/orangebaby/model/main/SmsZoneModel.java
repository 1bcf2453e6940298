/*
 * Holds one list of KeyValueFCode entries behind a getter and setter. SmsZoneOut groups several of
 * these in its groupList.
 */
package com.zalrivo.orangebaby.model.main;

import java.util.List;

public class SmsZoneModel  {

    private List<KeyValueFCode> zoneList;

    public List<KeyValueFCode> getZoneList() {
        return zoneList;
    }

    public void setZoneList(List<KeyValueFCode> zoneList) {
        this.zoneList = zoneList;
    }
}
