/*
 * Carries one url string, which is null until setUrl is called.
 */
package model;

public class ImgModel {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
