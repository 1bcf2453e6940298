/*
 * Pairs an int id, 0 until set, with a boxed Double amount that stays null until set.
 */
package model;

public class BalanceConfigBean {

    private int id;
    private Double amount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
