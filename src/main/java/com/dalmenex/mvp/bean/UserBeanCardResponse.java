/*
 * Extends the user card bean with a mobile number, user name, day count, price and type, so one
 * object carries the card record plus these extra values. The added accessors do no checks.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class UserBeanCardResponse extends UserBeanCard implements Serializable {
    private String mobile;
    private String userName;
    /**
     * The added fields are wrappers and stay null until set.
     */
    private Integer days;
    private Long price;
    private Integer type;

    public Integer getDays() {
        return days;
    }

    public String getMobile() {
        return mobile;
    }

    public Long getPrice() {
        return price;
    }

    public Integer getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
