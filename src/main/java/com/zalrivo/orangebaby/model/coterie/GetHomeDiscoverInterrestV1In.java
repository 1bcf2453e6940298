/*
 * Bundles paging, a search string, a target user id and a content type filter for a discover
 * query. Every field is boxed or a String, so any field left unset stays null.
 */
package com.zalrivo.orangebaby.model.coterie;

public class GetHomeDiscoverInterrestV1In
{
    /**
     * pageIndex and pageSize are set independently, and nothing here checks that either is
     * positive or present.
     */
    private Integer pageIndex;
    private Integer pageSize;
    private String search;
    private String toUserId;
    private Integer type; //null 全部, 1 视频, 2 圈子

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

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
