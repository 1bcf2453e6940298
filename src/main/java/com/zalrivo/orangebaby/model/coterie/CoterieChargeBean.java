/*
 * Holds an id and name with a checked flag. Unlike CoterieCategoryModel it keeps default identity
 * equality, so two copies with the same id are not equal.
 */
package com.zalrivo.orangebaby.model.coterie;

public class CoterieChargeBean
{
    private String id;
    private String name;
    private boolean checked; //界面选中状态

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
