/*
 * Wraps the coterie-to-class link views for a related-coterie lookup. The list is null until set,
 * and it is not copied.
 */
package com.zalrivo.orangebaby.model.coterie;

import java.util.List;

public class GetCoterieROtherOut
{
    private List<CoterieClassLinkView> coterieList;

    public List<CoterieClassLinkView> getCoterieList()
    {
        return coterieList;
    }

    public void setCoterieList(List<CoterieClassLinkView> coterieList)
    {
        this.coterieList = coterieList;
    }
}
