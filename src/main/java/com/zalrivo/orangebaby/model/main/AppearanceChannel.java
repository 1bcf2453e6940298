/*
 * Describes one channel by id and title, plus a background and a status bar color hint. All four
 * are Strings, and background and topColor hold encoded values that other code has to interpret.
 */
package com.zalrivo.orangebaby.model.main;

public class AppearanceChannel
{
    private String id;
    private String title;
    private String background; //颜色、渐变("#a,#b")或图片地址
    private String topColor; //"2" 浅色状态栏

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

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getTopColor() {
        return topColor;
    }

    public void setTopColor(String topColor) {
        this.topColor = topColor;
    }
}
