package com.zalrivo.orangebaby.utils;

import com.zalrivo.orangebaby.global.GlobalData;
import com.zalrivo.orangebaby.model.main.AppearanceSet;

import java.util.List;

/**
 * Prepares appearance sets from the server for AppearanceAdapter.
 */
public class Convert {

    /**
     * A set that carries sub sets is shown as a tab group (GlobalData.AppearanceType.TYPE_TAB):
     * one tab per sub set, each listing its own items. The list is changed in place.
     */
    public static void generalList(List<AppearanceSet> list) {
        if (list == null) {
            return;
        }
        for (AppearanceSet set : list) {
            if (set != null && set.getSubSets() != null && !set.getSubSets().isEmpty()) {
                set.setType(GlobalData.AppearanceType.TYPE_TAB);
            }
        }
    }
}
