/*
 * Keeps a place as three plain name strings, province, city and district, plus a Long createTime,
 * all nullable and stored exactly as given. Unlike Region, it holds no nested objects or numeric
 * ids, so it cannot be matched to RegionCity or RegionArea by id.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class RegionSimple implements Serializable {
    private String city;
    private Long createTime;
    private String district;
    private String province;

    public String getCity() {
        return city;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getDistrict() {
        return district;
    }

    public String getProvince() {
        return province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
