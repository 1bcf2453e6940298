/*
 * Wraps a plain list of coterie records. It returns null when the list is unset, and the setter
 * keeps the given list.
 */
package com.zalrivo.orangebaby.model.coterie;

import java.util.List;

public class GetCoterieOut
{
    private List<CoterieBean> coterieLists;

    public List<CoterieBean> getCoterieLists()
    {
        return coterieLists;
    }

    public void setCoterieLists(List<CoterieBean> coterieLists)
    {
        this.coterieLists = coterieLists;
    }
}
