/*
 * Carries the ageId and columnId filter strings plus paging values for a browse list request; all
 * four are plain fields with no checks.
 */
package model;

public class GetBrowseListIn {

    private String ageId;
    private String columnId;
    /**
     * Primitive ints default to 0, so an unset pageIndex or pageSize reads as 0 rather than null.
     */
    private int pageIndex;
    private int pageSize;

    public String getAgeId() {
        return ageId;
    }

    public void setAgeId(String ageId) {
        this.ageId = ageId;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
