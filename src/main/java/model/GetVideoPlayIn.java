/*
 * Carries classId and ipStr strings; ipStr is stored as plain text with no format check.
 */
package model;

public class GetVideoPlayIn {

    private String classId;
    private String ipStr;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getIpStr() {
        return ipStr;
    }

    public void setIpStr(String ipStr) {
        this.ipStr = ipStr;
    }
}
