/*
 * Read-only serializable pair of a region id and a province name.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class RegionProvince implements Serializable {
    private Integer id;
    private String province;

    public Integer getId() {
        return id;
    }

    public String getProvince() {
        return province;
    }
}
