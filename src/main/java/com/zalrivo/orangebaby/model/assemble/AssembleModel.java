/*
 * Describes one displayed group by name, description and icon, with a content type code and an
 * optional show style; all accessors are plain and nothing checks the codes.
 */
package com.zalrivo.orangebaby.model.assemble;

public class AssembleModel
{
    /**
     * As an int, type reads 0 when never set, which is none of the listed codes.
     */
    private int type; //1 视频, 2 圈子, 9 都有
    private Integer showStyle; //2 列表内嵌
    private String name;
    private String desc;
    private String icon;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(Integer showStyle) {
        this.showStyle = showStyle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
