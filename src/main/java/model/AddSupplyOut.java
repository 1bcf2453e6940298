/*
 * Holds a single string id, null until setId is called.
 */
package model;

public class AddSupplyOut {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
