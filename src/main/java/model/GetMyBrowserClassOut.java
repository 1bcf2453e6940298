/*
 * Wraps a list of BrowseClassInfoAppView items in myClassInfoViews; the getter returns the stored
 * list, or null if it was never set.
 */
package model;

import java.util.List;

public class GetMyBrowserClassOut {

    private List<BrowseClassInfoAppView> myClassInfoViews;

    public List<BrowseClassInfoAppView> getMyClassInfoViews() {
        return myClassInfoViews;
    }

    public void setMyClassInfoViews(List<BrowseClassInfoAppView> myClassInfoViews) {
        this.myClassInfoViews = myClassInfoViews;
    }
}
