/*
 * Holds the coterie section of the home contributor list: a display group name and the
 * contributors the user follows. It has the same two fields as SubscribeVideoModel; only the type
 * differs.
 */
package com.zalrivo.orangebaby.model.contributor;

import com.zalrivo.orangebaby.model.coterie.SubscribeContributorModel;

import java.util.List;

public class SubscribeCoterieModel
{
    private List<SubscribeContributorModel> myFocus;
    private String groupName;

    public List<SubscribeContributorModel> getMyFocus() {
        return myFocus;
    }

    public void setMyFocus(List<SubscribeContributorModel> myFocus) {
        this.myFocus = myFocus;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
