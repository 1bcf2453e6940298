/*
 * Carries a single nullable Integer, type, through one getter and setter.
 */
package com.zalrivo.orangebaby.model.user;

public class LogOutIn
{
    private Integer type;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
