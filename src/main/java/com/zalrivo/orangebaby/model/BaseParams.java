/*
 * Holds four optional request fields: an id, a page index, a page size and a type. Each has a
 * plain getter and setter and no checks, so any value passes through unchanged, including null,
 * zero or a negative number.
 */
package com.zalrivo.orangebaby.model;

/**
 * 通用请求参数：未设置的字段为null，不会发送
 */
public class BaseParams
{
    private String id;
    private Integer pageIndex;
    private Integer pageSize;
    private Integer type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
