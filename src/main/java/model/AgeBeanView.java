/*
 * Serializable holder of an Integer id, a name and an img_url, all null until set.
 */
package model;

import java.io.Serializable;

public class AgeBeanView implements Serializable {

    /**
     * Fixed so serialized copies stay readable after recompiling while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String name;
    private String img_url;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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
