/*
 * Extends GiftCart with a single list of GiftCartDetailResponse entries. The list is stored and
 * returned as the same reference and is null until set.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 礼品兑换购物车
 * </p>
 *
 */
public class GiftCartResponse extends GiftCart implements Serializable {
    private List<GiftCartDetailResponse> cartDetailList;

    public List<GiftCartDetailResponse> getCartDetailList() {
        return cartDetailList;
    }

    public void setCartDetailList(List<GiftCartDetailResponse> cartDetailList) {
        this.cartDetailList = cartDetailList;
    }
}
