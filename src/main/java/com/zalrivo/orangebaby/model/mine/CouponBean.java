/*
 * Holds a coupon's value and validity window. The value is a BigDecimal for exact decimals, while
 * beginDate and endDate are plain Strings, so any range check must parse them first.
 */
package com.zalrivo.orangebaby.model.mine;

import java.math.BigDecimal;

public class CouponBean
{
    private BigDecimal value;
    private String beginDate;
    private String endDate;

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
