/*
 * Wraps one list of ClassInfoAppView items in classBeans, which is null until setClassBeans is
 * called.
 */
package model;

import java.util.List;

public class GetHomeClassOut {

    private List<ClassInfoAppView> classBeans;

    public List<ClassInfoAppView> getClassBeans() {
        return classBeans;
    }

    public void setClassBeans(List<ClassInfoAppView> classBeans) {
        this.classBeans = classBeans;
    }
}
