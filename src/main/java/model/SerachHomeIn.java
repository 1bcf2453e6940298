/*
 * Carries a serachString plus pageIndex and pageSize ints; the string reads null and the ints read
 * 0 until their setters run.
 */
package model;

public class SerachHomeIn {

    /**
     * Stored exactly as given, with no trimming or escaping.
     */
    private String serachString;
    private int pageIndex;
    private int pageSize;

    public String getSerachString() {
        return serachString;
    }

    public void setSerachString(String serachString) {
        this.serachString = serachString;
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
