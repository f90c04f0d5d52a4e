/*
 * Plain holder for an order header: id, owning user id, status, ship option, two totals and two
 * timestamps. All are boxed wrapper types that default to null.
 */
package com.dalmenex.mvp.bean;

/**
 * <p>
 * 兑换订单
 * </p>
 *
 */
public class GiftOrder {
    private Long createTime;
    private Long id;
    /**
     * shipOption and status are Integer codes, and these setters do not check their allowed
     * values.
     */
    private Integer shipOption;
    private Integer status;
    /**
     * Two separate Long totals are kept, and nothing here converts between them or keeps them in
     * step, so each must be set on its own.
     */
    private Long totalPrice;
    private Long totalPriceGoldBean;
    private Long updateTime;
    private Long userId;

    public Long getCreateTime() {
        return createTime;
    }

    public Long getId() {
        return id;
    }

    public Integer getShipOption() {
        return shipOption;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getTotalPrice() {
        return totalPrice;
    }

    public Long getTotalPriceGoldBean() {
        return totalPriceGoldBean;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public Long getUserId() {
        return userId;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setShipOption(Integer shipOption) {
        this.shipOption = shipOption;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTotalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalPriceGoldBean(Long totalPriceGoldBean) {
        this.totalPriceGoldBean = totalPriceGoldBean;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
