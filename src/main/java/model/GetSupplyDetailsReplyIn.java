/*
 * Carries one id string, which is null until setId is called.
 */
package model;

public class GetSupplyDetailsReplyIn {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
