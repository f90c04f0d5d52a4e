/*
 * Plain holder for one order line: its id, the owning order id, a gift snapshot id, a pay option
 * code, a quantity, a unit price and two timestamps. All are boxed, so unset values are null.
 */
package com.dalmenex.mvp.bean;

/**
 * <p>
 * 兑换订单明细
 * </p>
 *
 */
public class GiftOrderDetail {
    private Long createTime;
    private Long giftSnapshotId;
    private Long id;
    private Long orderId;
    /**
     * Integer code, not checked here.
     */
    private Integer payOption;
    /**
     * Quantity and unitPrice are separate Long values, and no line total is computed here. A
     * caller multiplying them must guard against null and long overflow; unboxing a null quantity,
     * for example, throws NullPointerException.
     */
    private Long quantity;
    private Long unitPrice;
    private Long updateTime;

    public Long getCreateTime() {
        return createTime;
    }

    public Long getGiftSnapshotId() {
        return giftSnapshotId;
    }

    public Long getId() {
        return id;
    }

    public Long getOrderId() {
        return orderId;
    }

    public Integer getPayOption() {
        return payOption;
    }

    public Long getQuantity() {
        return quantity;
    }

    public Long getUnitPrice() {
        return unitPrice;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setGiftSnapshotId(Long giftSnapshotId) {
        this.giftSnapshotId = giftSnapshotId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setPayOption(Integer payOption) {
        this.payOption = payOption;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    public void setUnitPrice(Long unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
