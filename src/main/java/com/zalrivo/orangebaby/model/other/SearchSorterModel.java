/*
 * One sort option with an Integer id and a title; the id's type matches sorterType in
 * SearchContentIn.
 */
package com.zalrivo.orangebaby.model.other;

public class SearchSorterModel
{
    private Integer id;
    private String title;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
