/*
 * Plain holder for one cart line: ids for the line, its cart and its gift, plus a quantity, a
 * checked flag and two timestamps, all boxed.
 */
package com.dalmenex.mvp.bean;

/**
 * <p>
 * 购物车明细
 * </p>
 *
 */
public class GiftCartDetail {

    private Long cartId;
    /**
     * Checked is an Integer, not a boolean, and nothing here fixes which values count as checked.
     */
    private Integer checked;
    private Long createTime;
    private Long giftId;
    private Long id;
    /**
     * Boxed Long, so assigning getQuantity() to a primitive long throws NullPointerException when
     * quantity was never set.
     */
    private Long quantity;
    private Long updateTime;

    public Long getCartId() {
        return cartId;
    }

    public Integer getChecked() {
        return checked;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getGiftId() {
        return giftId;
    }

    public Long getId() {
        return id;
    }

    public Long getQuantity() {
        return quantity;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setCartId(Long cartId) {
        this.cartId = cartId;
    }

    public void setChecked(Integer checked) {
        this.checked = checked;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setGiftId(Long giftId) {
        this.giftId = giftId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
