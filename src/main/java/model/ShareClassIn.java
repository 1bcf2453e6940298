/*
 * Holds one class id string, set and read through its two accessors.
 */
package model;

public class ShareClassIn {

    private String classId;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
