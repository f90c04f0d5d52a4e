/*
 * Serializable payment order built by the caller. payAmount and payType can be read back, while
 * buyAmount, targetType, productSaleId and couponId only have setters.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class PayOrder implements Serializable {
    private Long payAmount;
    private Long buyAmount;
    private Integer payType;
    private Integer targetType;
    private Long productSaleId;
    private Long couponId;

    public Long getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Long payAmount) {
        this.payAmount = payAmount;
    }

    public void setBuyAmount(Long buyAmount) {
        this.buyAmount = buyAmount;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    /**
     * Takes a PayTarget value; for example, PayTarget.商品购买.getValue() gives 10.
     */
    public void setTargetType(Integer targetType) {
        this.targetType = targetType;
    }

    public void setProductSaleId(Long productSaleId) {
        this.productSaleId = productSaleId;
    }

    /**
     * Boxed, so it stays null when not set.
     */
    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }
}
