/*
 * Wraps one list of SupplyUserAppView items, the same element type as in GetSupplyPlateListOut.
 */
package model;

import java.util.List;

public class SerachSupplyOut {

    private List<SupplyUserAppView> list;

    public List<SupplyUserAppView> getList() {
        return list;
    }

    public void setList(List<SupplyUserAppView> list) {
        this.list = list;
    }
}
