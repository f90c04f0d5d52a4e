/*
 * Read-only serializable order line: a nested Gift, the quantity, and a unitPrice kept apart from
 * the gift's own price.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class GiftOrderDetailResponse implements Serializable {
    private Gift gift;
    private Long quantity;
    private Long unitPrice;

    public Gift getGift() {
        return gift;
    }

    public Long getQuantity() {
        return quantity;
    }

    public Long getUnitPrice() {
        return unitPrice;
    }
}
