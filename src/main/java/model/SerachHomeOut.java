/*
 * Wraps a list of ClassInfoAppView items held in the field named listAttention.
 */
package model;

import java.util.List;

public class SerachHomeOut {

    private List<ClassInfoAppView> listAttention;

    public List<ClassInfoAppView> getListAttention() {
        return listAttention;
    }

    public void setListAttention(List<ClassInfoAppView> listAttention) {
        this.listAttention = listAttention;
    }
}
