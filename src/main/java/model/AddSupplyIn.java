/*
 * Mutable holder with a getter and setter for each of four strings: title, content, photos and
 * plateId, each null until its setter runs.
 */
package model;

public class AddSupplyIn {

    private String title;
    private String content;
    private String photos;
    private String plateId;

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

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getPlateId() {
        return plateId;
    }

    public void setPlateId(String plateId) {
        this.plateId = plateId;
    }
}
