/*
 * Pairs an integral string with a list of IntegralClassView entries, each of which also stores its
 * integral as a String.
 */
package model;

import java.util.List;

public class GetUserIntegralOut {

    private String integral;
    private List<IntegralClassView> list;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public List<IntegralClassView> getList() {
        return list;
    }

    public void setList(List<IntegralClassView> list) {
        this.list = list;
    }
}
