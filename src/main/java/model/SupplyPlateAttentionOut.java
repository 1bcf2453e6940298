/*
 * Holds one int isAttention value, which reads 0 until it is set.
 */
package model;

public class SupplyPlateAttentionOut {

    private int isAttention;

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }
}
