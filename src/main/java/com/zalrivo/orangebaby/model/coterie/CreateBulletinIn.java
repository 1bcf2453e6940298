/*
 * Carries the inputs for creating a bulletin in a coterie: the coterie id, a title, body content
 * and an image string. Every field is a String that stays null until its setter is called, and the
 * class checks none of them.
 */
package com.zalrivo.orangebaby.model.coterie;

public class CreateBulletinIn
{
    private String coterieId;
    private String title;
    private String content;
    private String image;

    public String getCoterieId() {
        return coterieId;
    }

    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
