/*
 * Describes one grouped block of content: an id, a type code, an optional style, a title,
 * description and icon, a list of AppearanceItem entries and nested AppearanceSet children, a
 * split page size, and an extra target or link. Because subSets holds the same type, a set forms a
 * tree of any depth, and code that walks it has to handle null or empty lists at each level. The
 * set, its nested Style and its item type all implement Serializable.
 */
package com.zalrivo.orangebaby.model.main;

import java.io.Serializable;
import java.util.List;

public class AppearanceSet implements Serializable
{
    private String id;
    /**
     * type, splitPageSize and extraTargetType are primitive ints, so they read as 0 when unset.
     */
    private int type;
    private Style style;
    private String title;
    private String description;
    private String icon;
    /**
     * The setters store the given list references without copying, so later changes to a passed
     * list show through the getters.
     */
    private List<AppearanceItem> items;
    private List<AppearanceSet> subSets;
    private int splitPageSize;
    private String extraTarget;
    private int extraTargetType;
    private String extraLink;
    private boolean checked; //界面选中状态

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public List<AppearanceItem> getItems() {
        return items;
    }

    public void setItems(List<AppearanceItem> items) {
        this.items = items;
    }

    public List<AppearanceSet> getSubSets() {
        return subSets;
    }

    public void setSubSets(List<AppearanceSet> subSets) {
        this.subSets = subSets;
    }

    public int getSplitPageSize() {
        return splitPageSize;
    }

    public void setSplitPageSize(int splitPageSize) {
        this.splitPageSize = splitPageSize;
    }

    public String getExtraTarget() {
        return extraTarget;
    }

    public void setExtraTarget(String extraTarget) {
        this.extraTarget = extraTarget;
    }

    public int getExtraTargetType() {
        return extraTargetType;
    }

    public void setExtraTargetType(int extraTargetType) {
        this.extraTargetType = extraTargetType;
    }

    public String getExtraLink() {
        return extraLink;
    }

    public void setExtraLink(String extraLink) {
        this.extraLink = extraLink;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Style pairs a boxed type code with a color String, and it implements Serializable so that a
     * set holding a Style can be serialized.
     */
    public static class Style implements Serializable
    {
        private Integer type;
        private String color;

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
