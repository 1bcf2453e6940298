/*
 * Holds the parts of a share card: a title, a description, a URL and an invite image. The four
 * String fields are independent; none is required, and the class fills in none of them itself.
 */
package com.zalrivo.orangebaby.model.coterie;

public class ShareInfoModel
{
    private String title;
    private String desc;
    private String url;
    private String inviteImage;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInviteImage() {
        return inviteImage;
    }

    public void setInviteImage(String inviteImage) {
        this.inviteImage = inviteImage;
    }
}
