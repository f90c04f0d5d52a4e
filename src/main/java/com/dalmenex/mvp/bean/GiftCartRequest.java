/*
 * Extends GiftCart with two independent lists, cart detail responses and gift requests, each null
 * until set.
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
public class GiftCartRequest extends GiftCart implements Serializable {
    /**
     * Setters store the given list reference directly, so the caller and this object share one
     * list.
     */
    private List<GiftCartDetailResponse> cartDetailList;
    private List<GiftRequest> giftList;

    public List<GiftCartDetailResponse> getCartDetailList() {
        return cartDetailList;
    }

    public List<GiftRequest> getGiftList() {
        return giftList;
    }

    public void setCartDetailList(List<GiftCartDetailResponse> cartDetailList) {
        this.cartDetailList = cartDetailList;
    }

    public void setGiftList(List<GiftRequest> giftList) {
        this.giftList = giftList;
    }
}
