/*
 * Plain data holder for one VIP option: an int id, a name, an amount and a number of days.
 */
package model;

public class VipConfigBean {

    private int id;
    private String name;
    /**
     * amount is kept as text and days as a boxed Integer, which may be null.
     */
    private String amount;
    private Integer days;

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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Integer getDays() {
        return days;
    }

    public void setDays(Integer days) {
        this.days = days;
    }
}
