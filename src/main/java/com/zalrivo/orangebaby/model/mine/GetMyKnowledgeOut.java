/*
 * Splits the user's coteries into two lists with different element types: the ones the user
 * created, as CoterieBean, and the ones joined, as CoterieJoinView. Both getters return the field
 * as it stands, so either may be null.
 */
package com.zalrivo.orangebaby.model.mine;

import com.zalrivo.orangebaby.model.coterie.CoterieBean;
import com.zalrivo.orangebaby.model.coterie.CoterieJoinView;

import java.util.List;

/**
 * Mine 获取我的知识响应
 */
public class GetMyKnowledgeOut {

    private List<CoterieBean> myCoteries;               //我创建的圈子
    private List<CoterieJoinView> joinCoteries;         //我加入的圈子

    public List<CoterieBean> getMyCoteries() {
        return myCoteries;
    }

    public void setMyCoteries(List<CoterieBean> myCoteries) {
        this.myCoteries = myCoteries;
    }

    public List<CoterieJoinView> getJoinCoteries() {
        return joinCoteries;
    }

    public void setJoinCoteries(List<CoterieJoinView> joinCoteries) {
        this.joinCoteries = joinCoteries;
    }
}
