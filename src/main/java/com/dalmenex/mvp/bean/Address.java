/*
 * Serializable address with read-write id, text parts and default flag. userId and status have
 * setters but no getters, so they only go out, for example in a serialized request.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class Address implements Serializable {
    private Integer id;
    private String addr;
    private String realName;
    private String addressDetail;
    private String mobile;
    /**
     * Boxed Integer, so it is null when absent and unboxing it needs a null check first.
     */
    private Integer isDefaultAddress;
    private Integer userId;
    /**
     * Write-only, like userId; no getter exposes it.
     */
    private Integer status;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getIsDefaultAddress() {
        return isDefaultAddress;
    }

    public void setIsDefaultAddress(Integer isDefaultAddress) {
        this.isDefaultAddress = isDefaultAddress;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
