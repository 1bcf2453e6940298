/*
 * Returns the user's purchased classes as a list of class views, plus an Integer validTime; both
 * are null until set.
 */
package com.zalrivo.orangebaby.model.mine;

import com.zalrivo.orangebaby.model.video.BuyClassInfoAppOut;

import java.util.List;

/**
 * Mine 获取我的课堂响应
 */
public class GetMyClassListOut {

    private List<BuyClassInfoAppOut> myClassInfoViews;
    /**
     * A boxed Integer, so it can be null when unset, and unboxing it into an int would then throw
     * a NullPointerException; its unit is not fixed by this code.
     */
    private Integer validTime;

    public List<BuyClassInfoAppOut> getMyClassInfoViews() {
        return myClassInfoViews;
    }

    public void setMyClassInfoViews(List<BuyClassInfoAppOut> myClassInfoViews) {
        this.myClassInfoViews = myClassInfoViews;
    }

    public Integer getValidTime() {
        return validTime;
    }

    public void setValidTime(Integer validTime) {
        this.validTime = validTime;
    }
}
