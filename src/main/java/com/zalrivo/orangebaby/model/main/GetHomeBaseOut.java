/*
 * Holds two lists, one of AppearanceChannel and one of AppearanceSet, each behind a plain getter
 * and setter. Both start null, and the setter stores the given list by reference, so the getter
 * returns that same object.
 */
package com.zalrivo.orangebaby.model.main;

import java.util.List;

public class GetHomeBaseOut {
    private List<AppearanceChannel> channelList;
    private List<AppearanceSet> categoryList;

    public List<AppearanceChannel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<AppearanceChannel> channelList) {
        this.channelList = channelList;
    }

    public List<AppearanceSet> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<AppearanceSet> categoryList) {
        this.categoryList = categoryList;
    }
}
