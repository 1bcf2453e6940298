/*
 * Holds a single AppearanceSet, not a list, behind a getter and setter, and is Serializable. The
 * field is null until set.
 */
package com.zalrivo.orangebaby.model.main;

import java.io.Serializable;

public class GetHomeSwitchOut implements Serializable {
    private AppearanceSet appearanceSet;

    public AppearanceSet getAppearanceSet() {
        return appearanceSet;
    }

    public void setAppearanceSet(AppearanceSet appearanceSet) {
        this.appearanceSet = appearanceSet;
    }
}
