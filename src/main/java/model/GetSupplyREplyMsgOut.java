/*
 * Wraps one list of SupplyReplyAppView items, which is null until setList is called.
 */
package model;

import java.util.List;

public class GetSupplyREplyMsgOut {

    private List<SupplyReplyAppView> list;

    public List<SupplyReplyAppView> getList() {
        return list;
    }

    public void setList(List<SupplyReplyAppView> list) {
        this.list = list;
    }
}
