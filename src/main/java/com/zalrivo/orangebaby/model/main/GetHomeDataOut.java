/*
 * Holds a single list of AppearanceSet behind a getter and setter. The field stays null until the
 * setter is called.
 */
package com.zalrivo.orangebaby.model.main;

import java.util.List;

public class GetHomeDataOut {

    private List<AppearanceSet> appearanceSets;

    public List<AppearanceSet> getAppearanceSets() {
        return appearanceSets;
    }

    public void setAppearanceSets(List<AppearanceSet> appearanceSets) {
        this.appearanceSets = appearanceSets;
    }
}
