/*
 * Holds a headImg string and an endTime Date. The Date is stored by reference, so changing it
 * afterwards changes what getEndTime returns.
 */
package model;

import java.util.Date;

public class GetUserVipInfoOut {

    private String headImg;
    private Date endTime;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
