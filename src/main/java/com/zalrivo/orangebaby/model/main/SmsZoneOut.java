/*
 * Holds a list of SmsZoneModel groups, each with its own zoneList, which makes a two-level list.
 * Either level may be null.
 */
package com.zalrivo.orangebaby.model.main;

import java.util.List;

public class SmsZoneOut {

    private List<SmsZoneModel> groupList;

    public List<SmsZoneModel> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<SmsZoneModel> groupList) {
        this.groupList = groupList;
    }
}
