package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class TerritoryBean implements Serializable {
    private String province;
    private String city;
    private String area;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }
}
