/*
 * Wraps the coterie category list. The list is null when unset, and the setter stores the caller's
 * reference.
 */
package com.zalrivo.orangebaby.model.coterie;

import java.util.List;

public class GetCoterieClassOut
{
    private List<CoterieCategoryModel> classList;

    public List<CoterieCategoryModel> getClassList()
    {
        return classList;
    }

    public void setClassList(List<CoterieCategoryModel> classList)
    {
        this.classList = classList;
    }
}
