/*
 * Plain data holder for a plate: an int id, a name, a description and two image URL strings, each
 * with its own getter and setter and no checks on the values.
 */
package model;

public class SupplyPlateView {

    private int id;
    private String name;
    private String describe;
    /**
     * Both URL fields are stored exactly as given, so null and empty strings pass through
     * unchanged.
     */
    private String img_url;
    private String background_img_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getBackground_img_url() {
        return background_img_url;
    }

    public void setBackground_img_url(String background_img_url) {
        this.background_img_url = background_img_url;
    }
}
