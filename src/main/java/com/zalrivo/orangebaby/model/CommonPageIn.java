/*
 * Carries a page index and page size as Integers that stay null until set; the setters store any
 * value unchecked.
 */
package com.zalrivo.orangebaby.model;

public class CommonPageIn
{
    private Integer pageIndex;
    private Integer pageSize;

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
}
