/*
 * Holds two separate lists of AppearanceItem, myCoteries and joinCoteries, each with its own
 * getter and setter, and is Serializable. Nothing sets a default, so either list can be null on
 * its own, and callers must check each one.
 */
package com.zalrivo.orangebaby.model.main;

import java.io.Serializable;
import java.util.List;

public class GetMyCoterieOut implements Serializable {
    private List<AppearanceItem> myCoteries;
    private List<AppearanceItem> joinCoteries;

    public List<AppearanceItem> getMyCoteries() {
        return myCoteries;
    }

    public void setMyCoteries(List<AppearanceItem> myCoteries) {
        this.myCoteries = myCoteries;
    }

    public List<AppearanceItem> getJoinCoteries() {
        return joinCoteries;
    }

    public void setJoinCoteries(List<AppearanceItem> joinCoteries) {
        this.joinCoteries = joinCoteries;
    }
}
