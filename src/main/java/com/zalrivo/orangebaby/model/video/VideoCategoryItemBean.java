/*
 * One category entry holding a title, an icon, a target string and two ints, type and targetType.
 * Both ints are primitive, so an unset value reads as 0. targetType and target have the same int
 * and String shapes as the parameters of AppearanceRouter.start, though this class does not call
 * it.
 */
package com.zalrivo.orangebaby.model.video;

public class VideoCategoryItemBean
{
    private int type;
    private String title;
    private String icon;
    private String target;
    private int targetType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }
}
