/*
 * Holds a category's id and name plus a checked flag that takes no part in equality.
 */
package com.zalrivo.orangebaby.model.coterie;

import java.util.Objects;

public class CoterieCategoryModel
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

    // Each popup opening loads its own copies; one id is one category.
    @Override
    public boolean equals(Object o) {
        // Compares id alone, so copies that differ in name or checked state are equal, and two
        // null ids also match.
        return o instanceof CoterieCategoryModel && Objects.equals(id, ((CoterieCategoryModel) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes id alone to stay consistent with equals; a null id hashes to 0.
        return Objects.hashCode(id);
    }
}
