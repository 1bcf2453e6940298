/*
 * Holds id, name and img_url strings behind plain getters and setters, and is Serializable so
 * instances can go through Java object serialization.
 */
package model;

import java.io.Serializable;

public class ColumnView implements Serializable {

    /**
     * Fixed version number checked on deserialization; changing it makes earlier serialized forms
     * fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String img_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
