/*
 * Minimal video list item with five String fields, id, title, desc, icon and contributorName, each
 * exposed through a getter and setter and null until set. It is the element type of
 * GetNewUserCollectOut's list, so changes here alter what that list carries.
 */
package com.zalrivo.orangebaby.model.video;

public class VideoBean
{
    private String id;
    private String title;
    private String desc;
    private String icon;
    private String contributorName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContributorName() {
        return contributorName;
    }

    public void setContributorName(String contributorName) {
        this.contributorName = contributorName;
    }
}
