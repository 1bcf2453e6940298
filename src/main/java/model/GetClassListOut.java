/*
 * Wraps one list of ClassInfoAppView items under the name supplyBeans, stored and returned as the
 * same list object.
 */
package model;

import java.util.List;

public class GetClassListOut {

    private List<ClassInfoAppView> supplyBeans;

    public List<ClassInfoAppView> getSupplyBeans() {
        return supplyBeans;
    }

    public void setSupplyBeans(List<ClassInfoAppView> supplyBeans) {
        this.supplyBeans = supplyBeans;
    }
}
