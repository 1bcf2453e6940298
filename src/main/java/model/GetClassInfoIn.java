/*
 * Carries a classId string together with indexPage and indexSize ints, each exposed through a
 * getter and setter that neither checks nor converts the value.
 */
package model;

public class GetClassInfoIn {

    private String classId;
    /**
     * Reads 0 when unset, as does indexSize.
     */
    private int indexPage;
    private int indexSize;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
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
