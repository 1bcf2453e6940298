/*
 * Requests a page of topics from one coterie, with a queryType code whose values are not defined
 * in this class. All four fields start as null and are set independently through their setters,
 * with no range checks on paging.
 */
package com.zalrivo.orangebaby.model.coterie;

public class GetTopicByCoterieIn
{
    private String coterieId;
    private Integer queryType;
    private Integer pageIndex;
    private Integer pageSize;

    public String getCoterieId() {
        return coterieId;
    }

    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }

    public Integer getQueryType() {
        return queryType;
    }

    public void setQueryType(Integer queryType) {
        this.queryType = queryType;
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
}
