/*
 * Holds one entry's title, integral and createTime, the element type of the list in
 * GetUserIntegralOut.
 */
package model;

import java.util.Date;

public class IntegralClassView {

    private String title;
    /**
     * Kept as a String, so callers summing entries must parse it first; nothing here checks that
     * it is numeric.
     */
    private String integral;
    private Date createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
