/*
 * Holds one coterie's summary as plain values: id, name, description, icon and background strings
 * and a member count, each behind a plain getter and setter that checks nothing.
 */
package com.zalrivo.orangebaby.model.coterie;

public class CoterieBean
{
    private String id;
    private String name;
    private String description;
    private String icon;
    private String background;
    /**
     * memberCount is a primitive int, so it reads 0 when never set, and an absent count cannot be
     * told apart from a count of zero. No bound is checked, so a negative value is stored as
     * given.
     */
    private int memberCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
}
