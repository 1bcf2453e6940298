/*
 * Wraps one list of ClassInfoAppView items; the getter returns the same list object the setter
 * stored.
 */
package model;

import java.util.List;

public class GetBrowseListOut {

    private List<ClassInfoAppView> listClass;

    public List<ClassInfoAppView> getListClass() {
        return listClass;
    }

    public void setListClass(List<ClassInfoAppView> listClass) {
        this.listClass = listClass;
    }
}
