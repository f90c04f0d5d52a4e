/*
 * Serializable cart line: a nested Gift, a quantity and a checked state that can be changed
 * locally, plus a read-only updateTime.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class GiftCartDetailResponse implements Serializable {
    private Gift gift;
    private Long quantity;
    /**
     * A boxed Integer, not a boolean, so the checked state is stored as a number and may be null.
     */
    private Integer checked;
    private Long updateTime;

    public Gift getGift() {
        return gift;
    }

    public Long getQuantity() {
        return quantity;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    public Integer getChecked() {
        return checked;
    }

    public void setChecked(Integer checked) {
        this.checked = checked;
    }

    public Long getUpdateTime() {
        return updateTime;
    }
}
