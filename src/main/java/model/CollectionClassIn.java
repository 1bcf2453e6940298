/*
 * Carries a single classId string, which is null until setClassId is called.
 */
package model;

public class CollectionClassIn {

    private String classId;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
