/*
 * Gathers several independent home page sections: column and age lists, a banner list and one
 * ClassInfoAppView. Each accessor passes its field through unchanged.
 */
package model;

import java.util.ArrayList;
import java.util.List;

public class GetHomePageOut {

    /**
     * Declared as ArrayList rather than List, so setColumnBeans and setAgeBeans reject other List
     * implementations at compile time.
     */
    private ArrayList<ColumnView> columnBeans;
    private ArrayList<AgeBeanView> ageBeans;
    private List<BannerImgAppView> bannerBeans;
    /**
     * A single ClassInfoAppView rather than a collection, unlike the three list fields.
     */
    private ClassInfoAppView dayClassBeans;

    public ArrayList<ColumnView> getColumnBeans() {
        return columnBeans;
    }

    public void setColumnBeans(ArrayList<ColumnView> columnBeans) {
        this.columnBeans = columnBeans;
    }

    public ArrayList<AgeBeanView> getAgeBeans() {
        return ageBeans;
    }

    public void setAgeBeans(ArrayList<AgeBeanView> ageBeans) {
        this.ageBeans = ageBeans;
    }

    public List<BannerImgAppView> getBannerBeans() {
        return bannerBeans;
    }

    public void setBannerBeans(List<BannerImgAppView> bannerBeans) {
        this.bannerBeans = bannerBeans;
    }

    public ClassInfoAppView getDayClassBeans() {
        return dayClassBeans;
    }

    public void setDayClassBeans(ClassInfoAppView dayClassBeans) {
        this.dayClassBeans = dayClassBeans;
    }
}
