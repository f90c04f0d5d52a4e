/*
 * Holds one configuration record as a serializable bean of wrapper-typed fields with plain getters
 * and setters. No method checks or converts a value, so every field stays null until its setter is
 * called. A caller must check for null before unboxing startWorkTime, endWorkTime, type or status
 * into a primitive.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding
 * or removing a field makes earlier serialized forms fail to deserialize.
 */
public class ServiceConfig implements Serializable {
    private Long id;
    private String identity;
    private Integer type;
    private Integer startWorkTime;
    private Integer endWorkTime;
    private String weekDays;
    private Integer status;

    public Integer getEndWorkTime() {
        return endWorkTime;
    }

    public Long getId() {
        return id;
    }

    public String getIdentity() {
        return identity;
    }

    public Integer getStartWorkTime() {
        return startWorkTime;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public String getWeekDays() {
        return weekDays;
    }

    public void setEndWorkTime(Integer endWorkTime) {
        this.endWorkTime = endWorkTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setStartWorkTime(Integer startWorkTime) {
        this.startWorkTime = startWorkTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setWeekDays(String weekDays) {
        this.weekDays = weekDays;
    }
}
