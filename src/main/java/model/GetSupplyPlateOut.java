/*
 * Wraps a list of SupplyPlateView items in supplyPlateList, stored and returned as the same list
 * object.
 */
package model;

import java.util.List;

public class GetSupplyPlateOut {

    private List<SupplyPlateView> supplyPlateList;

    public List<SupplyPlateView> getSupplyPlateList() {
        return supplyPlateList;
    }

    public void setSupplyPlateList(List<SupplyPlateView> supplyPlateList) {
        this.supplyPlateList = supplyPlateList;
    }
}
