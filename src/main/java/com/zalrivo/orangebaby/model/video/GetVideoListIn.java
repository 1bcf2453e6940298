/*
 * Describes one paged video list query: a numeric target type with its target string, plus a page
 * index and a page size.
 */
package com.zalrivo.orangebaby.model.video;

public class GetVideoListIn
{
    private Integer targetType;
    private String target;
    /**
     * Both paging fields are nullable Integers, and nothing here sets defaults or bounds. Null,
     * zero or negative values therefore pass through unchanged.
     */
    private Integer pageIndex;
    private Integer pageSize;

    public Integer getTargetType() {
        return targetType;
    }

    public void setTargetType(Integer targetType) {
        this.targetType = targetType;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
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
