/*
 * Extends GiftOrder with request data: a delivery Address, a device type, a list of GiftRequest
 * items, a password string and paging values.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 兑换订单
 * </p>
 *
 */
public class GiftOrderRequest extends GiftOrder implements Serializable {
    private Address address;
    /**
     * Integer code, null until set.
     */
    private Integer deviceType;
    /**
     * Stored by reference and null until set.
     */
    private List<GiftRequest> giftList;
    private String password;
    /**
     * Page and size start at 1 and 10, so a list request built without them still carries paging.
     * Setting either to null overwrites the default.
     */
    private Integer page = 1;
    private Integer size = 10;

    public Address getAddress() {
        return address;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public List<GiftRequest> getGiftList() {
        return giftList;
    }

    public Integer getPage() {
        return page;
    }

    public String getPassword() {
        return password;
    }

    public Integer getSize() {
        return size;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setGiftList(List<GiftRequest> giftList) {
        this.giftList = giftList;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
