/*
 * Wraps the further coteries loaded for a class. The list is null if never set, and the setter
 * does not copy it.
 */
package com.zalrivo.orangebaby.model.coterie;

import java.util.List;

public class GetCoterieOfClassMoreOut
{
    private List<CoterieBean> listCoterieBean;

    public List<CoterieBean> getListCoterieBean() {
        return listCoterieBean;
    }

    public void setListCoterieBean(List<CoterieBean> listCoterieBean) {
        this.listCoterieBean = listCoterieBean;
    }
}
