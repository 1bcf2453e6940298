/*
 * Carries one startDate, stored by reference and null until setStartDate is called.
 */
package model;

import java.util.Date;

public class RechargeVipIn {

    private Date startDate;

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
}
