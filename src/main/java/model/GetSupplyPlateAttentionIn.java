/*
 * Carries one supplyId string, which is null until setSupplyId is called.
 */
package model;

public class GetSupplyPlateAttentionIn {

    private String supplyId;

    public String getSupplyId() {
        return supplyId;
    }

    public void setSupplyId(String supplyId) {
        this.supplyId = supplyId;
    }
}
