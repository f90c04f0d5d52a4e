/*
 * Bean for one information-sharing rule: a type, a status, a gold-bean amount and a click count
 * next to its Long id. Plain accessors move each value in and out unchanged.
 */
package com.dalmenex.mvp.bean;

public class InfoShareRule {
    private Long id;
    private Integer type;
    private Integer status;
    /**
     * Integer, so using getGoldBean or getTimesClicked in arithmetic while the field is unset
     * throws NullPointerException on unboxing.
     */
    private Integer goldBean;
    private Integer timesClicked;

    public Integer getGoldBean() {
        return goldBean;
    }

    public Long getId() {
        return id;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getTimesClicked() {
        return timesClicked;
    }

    public Integer getType() {
        return type;
    }

    public void setGoldBean(Integer goldBean) {
        this.goldBean = goldBean;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTimesClicked(Integer timesClicked) {
        this.timesClicked = timesClicked;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
