/*
 * Holds the combined "all" section of the home contributor list. It is the only section type that
 * carries, beside the group name, both the contributors the user follows and a recommend list.
 * Both lists share one element type, so the same contributor object can appear in either. Setters
 * keep the caller's list reference.
 */
package com.zalrivo.orangebaby.model.contributor;

import com.zalrivo.orangebaby.model.coterie.SubscribeContributorModel;

import java.util.List;

public class SubscribeModel
{
    private String groupName;
    private List<SubscribeContributorModel> myFocus;
    private List<SubscribeContributorModel> recommend;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<SubscribeContributorModel> getMyFocus() {
        return myFocus;
    }

    public void setMyFocus(List<SubscribeContributorModel> myFocus) {
        this.myFocus = myFocus;
    }

    public List<SubscribeContributorModel> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<SubscribeContributorModel> recommend) {
        this.recommend = recommend;
    }
}
