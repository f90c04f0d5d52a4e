/*
 * Extends Gift with one extra Long salesVolume. It reads null until set, so unboxing it needs a
 * null check.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * <p>
 * 福利商城商品
 * </p>
 *
 */
public class GiftResponse extends Gift implements Serializable {
    private Long salesVolume;

    public Long getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(Long salesVolume) {
        this.salesVolume = salesVolume;
    }
}
