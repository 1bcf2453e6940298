/*
 * Pairs a startDate with a list of VipConfigBean entries. Both are stored by reference, so later
 * changes to the passed Date or list show through the getters.
 */
package model;

import java.util.Date;
import java.util.List;

public class GetRechargeVipInfoOut {

    private Date startDate;
    private List<VipConfigBean> list;

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public List<VipConfigBean> getList() {
        return list;
    }

    public void setList(List<VipConfigBean> list) {
        this.list = list;
    }
}
