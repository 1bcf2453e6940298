/*
 * Carries a plateId string and pageIndex and pageSize ints; the ints read 0 when unset, and
 * nothing checks that any value is set or in range.
 */
package model;

public class GetSupplyPlateListIn {

    private String plateId;
    private int pageIndex;
    private int pageSize;

    public String getPlateId() {
        return plateId;
    }

    public void setPlateId(String plateId) {
        this.plateId = plateId;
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
