/*
 * Holds a bulletin's title, content and read flag with plain accessors.
 */
package com.zalrivo.orangebaby.model.coterie;

public class CoterieBulletinModel
{
    private String title;
    private String content;
    /**
     * As an int, an unset readFlag reads 0, which the listed codes treat as unread; other values
     * pass through unchecked.
     */
    private int readFlag; //0 未读, 1 已读

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }
}
