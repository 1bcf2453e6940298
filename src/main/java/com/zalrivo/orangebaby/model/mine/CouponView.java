/*
 * Adds a type code, a classId and a courseName to the same value and date fields that CouponBean
 * has. The two classes share no code, so a field added to one is not mirrored in the other.
 */
package com.zalrivo.orangebaby.model.mine;

import java.math.BigDecimal;

public class CouponView
{
    /**
     * type is a primitive int, so an unset value reads 0 and cannot be told apart from a real type
     * 0.
     */
    private int type;
    private String classId;
    private String courseName;
    private BigDecimal value;
    private String beginDate;
    private String endDate;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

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
