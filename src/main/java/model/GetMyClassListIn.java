/*
 * Carries paging values named indexPage and indexSize, unlike the pageIndex and pageSize names
 * used by PageModel; both read 0 when unset.
 */
package model;

public class GetMyClassListIn {

    private int indexPage;
    private int indexSize;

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
