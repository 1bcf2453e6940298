/*
 * Wraps a list of SearchBean entries, each of which holds one text string.
 */
package model;

import java.util.List;

public class GetHotSerachOut {

    private List<SearchBean> list;

    public List<SearchBean> getList() {
        return list;
    }

    public void setList(List<SearchBean> list) {
        this.list = list;
    }
}
