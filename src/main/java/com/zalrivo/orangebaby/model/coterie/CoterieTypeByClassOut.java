/*
 * Wraps a list of coterie types for a class. The list is null until set, and the setter keeps the
 * caller's list.
 */
package com.zalrivo.orangebaby.model.coterie;

import java.util.List;

public class CoterieTypeByClassOut
{
    private List<CoterieType> types;

    public List<CoterieType> getTypes() {
        return types;
    }

    public void setTypes(List<CoterieType> types) {
        this.types = types;
    }
}
