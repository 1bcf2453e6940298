/*
 * Wraps a single list of collected coterie beans; the getter returns null, not an empty list,
 * until a list has been set.
 */
package com.zalrivo.orangebaby.model.mine;

import com.zalrivo.orangebaby.model.coterie.CoterieBean;

import java.util.List;

/**
 * Mine 获取我的收藏（圈子）响应
 */
public class GetMyCoterieCollectOut {

    private List<CoterieBean> coterieCollects;

    public List<CoterieBean> getCoterieCollects() {
        return coterieCollects;
    }

    public void setCoterieCollects(List<CoterieBean> coterieCollects) {
        this.coterieCollects = coterieCollects;
    }
}
