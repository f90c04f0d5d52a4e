/*
 * Pairs a day with its clock status as nullable Integers; unlike the other beans here, it does not
 * implement Serializable.
 */
package com.dalmenex.mvp.bean;

public class DayClock {
    private Integer day;
    private Integer clockStatus;

    public Integer getClockStatus() {
        return clockStatus;
    }

    public Integer getDay() {
        return day;
    }

    public void setClockStatus(Integer clockStatus) {
        this.clockStatus = clockStatus;
    }

    public void setDay(Integer day) {
        this.day = day;
    }
}
