/*
 * Holds the expiry banner data for a coterie. The expiry time is kept as a string and never parsed
 * here. Both flags are nullable Integers with no range check, so unset values read back as null.
 */
package com.zalrivo.orangebaby.model.coterie;

public class ShowTitleModel
{
    private Integer deadline; //圈子是否失效
    private Integer expiry;//是否续费
    private String endTime;//失效时间
    public Integer getDeadline() {
        return deadline;
    }

    public void setDeadline(Integer deadline) {
        this.deadline = deadline;
    }

    public Integer getExpiry() {
        return expiry;
    }

    public void setExpiry(Integer expiry) {
        this.expiry = expiry;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }


}
