/*
 * Serializable value for one city: name and pinyin are fixed at construction, while province and
 * area can be filled in later through setters.
 */
package com.dalmenex.citypicker.model;

import java.io.Serializable;

/**
 * 城市：名称、拼音，以及所属省份和地区（可为空）
 */
public class City implements Serializable {

    private String name;

    private String pinyin;

    private String province;

    private String area;

    /**
     * province and area stay null until their setters run.
     */
    public City(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }
    public String getPinyin() {
        return pinyin;
    }
    public String getProvince() {
        return province;
    }
    public String getArea() {
        return area;
    }
    public void setProvince(String province) {
        this.province = province;
    }
    public void setArea(String area) {
        this.area = area;
    }
}
