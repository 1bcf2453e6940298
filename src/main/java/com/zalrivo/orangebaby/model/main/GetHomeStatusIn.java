/*
 * Carries one nullable Long, lastUpdateTime, with a getter and setter. It is null until set, so
 * unboxing it before then throws NullPointerException.
 */
package com.zalrivo.orangebaby.model.main;

public class GetHomeStatusIn {
    private Long lastUpdateTime;

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
