/*
 * Holds one list of AppearanceSet with a getter and setter. The list is stored and returned as the
 * same reference, and it is null until set.
 */
package com.zalrivo.orangebaby.model.main;

import java.util.List;

public class GetHomeDiscoverAssembleOut {

    private List<AppearanceSet> appearanceSets;

    public List<AppearanceSet> getAppearanceSets() {
        return appearanceSets;
    }

    public void setAppearanceSets(List<AppearanceSet> appearanceSets) {
        this.appearanceSets = appearanceSets;
    }
}
