/*
 * Search request with a type, a keyword, paging values, an optional filterId and a sorterType.
 * filterId's String type matches SearchFilterModel's id and sorterType's Integer matches
 * SearchSorterModel's id. All numbers are boxed, so unset ones stay null.
 */
package com.zalrivo.orangebaby.model.other;

public class SearchContentIn
{
    private Integer type;
    private String keyword;
    /**
     * pageIndex and pageSize have no defaults or bounds here; whether the first page is 0 or 1 is
     * not fixed by this class.
     */
    private Integer pageIndex;
    private Integer pageSize;
    private String filterId;
    private Integer sorterType;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public Integer getSorterType() {
        return sorterType;
    }

    public void setSorterType(Integer sorterType) {
        this.sorterType = sorterType;
    }
}
