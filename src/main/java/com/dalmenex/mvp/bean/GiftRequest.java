/*
 * Write-only serializable request pairing a gift id with a quantity; no getters exist.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class GiftRequest implements Serializable {
    private Long id;
    private Long quantity;

    public void setId(Long id) {
        this.id = id;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }
}
