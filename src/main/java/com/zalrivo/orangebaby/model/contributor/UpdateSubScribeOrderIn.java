/*
 * Carries an id, a type, a sort value and a sort type, all nullable Integers or Strings passed
 * through plain setters without checks.
 */
package com.zalrivo.orangebaby.model.contributor;

public class UpdateSubScribeOrderIn
{
    private String id;
    private Integer type;
    /**
     * sort and sortType are independent Integers; nothing here ties one to the other or bounds
     * their values.
     */
    private Integer sort;
    private Integer sortType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getSortType() {
        return sortType;
    }

    public void setSortType(Integer sortType) {
        this.sortType = sortType;
    }
}
