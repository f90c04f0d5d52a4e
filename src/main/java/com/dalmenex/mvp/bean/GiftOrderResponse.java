/*
 * Extends GiftOrder with a Delivery and a list of GiftOrderDetailResponse lines. Both are null
 * until set, and the list is kept by reference.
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
public class GiftOrderResponse extends GiftOrder implements Serializable {
    private Delivery delivery;
    private List<GiftOrderDetailResponse> orderDetailList;

    public Delivery getDelivery() {
        return delivery;
    }

    public List<GiftOrderDetailResponse> getOrderDetailList() {
        return orderDetailList;
    }

    public void setDelivery(Delivery delivery) {
        this.delivery = delivery;
    }

    public void setOrderDetailList(List<GiftOrderDetailResponse> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }
}
