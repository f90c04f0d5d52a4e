/*
 * Describes one town entry through plain getters and setters. Every field is a String or a wrapper
 * type, so each one reads null until it is set.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class RegionTown implements Serializable {
    private String brief;
    private Integer countyId;
    /**
     * id is a Long, while countyId here and the ids in RegionArea and RegionCity are Integer. Code
     * that moves ids between these classes has to convert between the two types.
     */
    private Long id;
    /**
     * isShow is a free-form String, as in RegionArea, so no set of allowed values is enforced.
     */
    private String isShow;
    private Integer sort;
    private String town;

    public String getBrief() {
        return brief;
    }

    public Integer getCountyId() {
        return countyId;
    }

    public Long getId() {
        return id;
    }

    public String getIsShow() {
        return isShow;
    }

    public Integer getSort() {
        return sort;
    }

    public String getTown() {
        return town;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setCountyId(Integer countyId) {
        this.countyId = countyId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setTown(String town) {
        this.town = town;
    }
}
