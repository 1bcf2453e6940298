/*
 * Holds two lists meant for AppearanceSet, appearanceSets and categoryGroup, and is Serializable.
 * Both fields are null until set.
 */
package com.zalrivo.orangebaby.model.main;

import java.io.Serializable;
import java.util.List;

public class GetHomeOut implements Serializable {

    private List<AppearanceSet> appearanceSets;
    private List<AppearanceSet> categoryGroup;

    public List<AppearanceSet> getAppearanceSets() {
        return appearanceSets;
    }

    public void setAppearanceSets(List<AppearanceSet> appearanceSets) {
        this.appearanceSets = appearanceSets;
    }

    /**
     * The getter and setter use the raw List type, so the compiler does not check element types.
     * The setter accepts a List of any elements, and callers of the getter must cast each element
     * they read.
     */
    public List getCategoryGroup() {
        return categoryGroup;
    }

    public void setCategoryGroup(List categoryGroup) {
        this.categoryGroup = categoryGroup;
    }
}
