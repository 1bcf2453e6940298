/*
 * Carries ageId and columnId strings, an int type, and a nested PageModel that holds the paging
 * values.
 */
package model;

public class GetClassListIn {

    private String ageId;
    private String columnId;
    private int type;
    /**
     * Null until setPageModel is called, so calling getPageModel().getPageIndex() on an unset
     * request throws NullPointerException.
     */
    private PageModel pageModel;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PageModel getPageModel() {
        return pageModel;
    }

    public void setPageModel(PageModel pageModel) {
        this.pageModel = pageModel;
    }
}
