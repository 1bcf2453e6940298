/*
 * Holds the content for a share action as four Strings: title, head text, image URL and target
 * url. It is Serializable without a declared serialVersionUID, so changing its fields changes the
 * computed one.
 */
package com.zalrivo.orangebaby.model.natives;

import java.io.Serializable;

public class ShareBean implements Serializable
{
    private String title;
    private String head;
    private String imageUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
