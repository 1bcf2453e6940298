/*
 * Wraps the coterie-to-class relation views returned for a type lookup. The list is null if never
 * set.
 */
package com.zalrivo.orangebaby.model.coterie;

import java.util.List;

public class GetCoterieByTypeOut
{
    private List<CoterieClassRelateView> lists;

    public List<CoterieClassRelateView> getLists() {
        return lists;
    }

    public void setLists(List<CoterieClassRelateView> lists) {
        this.lists = lists;
    }
}
