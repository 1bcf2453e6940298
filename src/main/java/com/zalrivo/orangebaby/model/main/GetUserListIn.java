/*
 * Requests one page of a user list for a given type code; both values are boxed Integers that stay
 * null until set.
 */
package com.zalrivo.orangebaby.model.main;

public class GetUserListIn
{
    private Integer type;
    private Integer pageIndex;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }
}
