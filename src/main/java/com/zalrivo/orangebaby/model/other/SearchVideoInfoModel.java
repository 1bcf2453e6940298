/*
 * One video entry, used for GetSearchParamsOut's hot list, with a String id, title and description
 * plus a searchCount. searchCount is a boxed Integer, so it may be null and needs a check before
 * unboxing or comparing.
 */
package com.zalrivo.orangebaby.model.other;

public class SearchVideoInfoModel
{
    private String id;
    private String title;
    private String description;
    private Integer searchCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getSearchCount() {
        return searchCount;
    }

    public void setSearchCount(Integer searchCount) {
        this.searchCount = searchCount;
    }
}
