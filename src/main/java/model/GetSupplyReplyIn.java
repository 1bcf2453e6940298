/*
 * Carries a supplyId string with indexPage and indexSize paging ints, the same shape as
 * GetClassInfoIn but keyed by supplyId instead of classId.
 */
package model;

public class GetSupplyReplyIn {

    private String supplyId;
    private int indexPage;
    private int indexSize;

    public String getSupplyId() {
        return supplyId;
    }

    public void setSupplyId(String supplyId) {
        this.supplyId = supplyId;
    }

    public int getIndexPage() {
        return indexPage;
    }

    public void setIndexPage(int indexPage) {
        this.indexPage = indexPage;
    }

    public int getIndexSize() {
        return indexSize;
    }

    public void setIndexSize(int indexSize) {
        this.indexSize = indexSize;
    }
}
