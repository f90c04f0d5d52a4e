/*
 * Serializable region triple of province, city and area, with an id that only comes from
 * deserialization. The three names can be set locally.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class TerritoryBean implements Serializable {
    /**
     * Read-only; no setter exists.
     */
    private Integer id;
    private String province;
    private String city;
    private String area;

    public Integer getId() {
        return id;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
