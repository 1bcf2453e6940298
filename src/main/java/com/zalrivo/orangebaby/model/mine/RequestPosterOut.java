/*
 * Wraps a single image URL String for a poster request.
 */
package com.zalrivo.orangebaby.model.mine;

public class RequestPosterOut
{
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
