/*
 * Serializable set of extra payment parameters: order number, amount, payment target, description
 * and product sale id, exposed through plain accessors and printed in full by toString.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class PayExtraParam implements Serializable{
    private String orderNo;//订单号
    /**
     * A boxed Double, so an unset amount is null and unboxing it throws NullPointerException;
     * being floating point, values like 0.1 are not stored exactly.
     */
    private Double money;//金额
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int payTarget;//支付目标
    private String description;//描述
    private Integer productSaleId;//商品id

    public String getDescription() {
        return description;
    }

    public Double getMoney() {
        return money;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPayTarget() {
        return payTarget;
    }

    public Integer getProductSaleId() {
        return productSaleId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayTarget(int payTarget) {
        this.payTarget = payTarget;
    }

    public void setProductSaleId(Integer productSaleId) {
        this.productSaleId = productSaleId;
    }

    @Override
    public String toString() {
        return "PayExtraParam{" +
                "orderNo='" + orderNo + '\'' +
                ", money=" + money +
                ", payTarget=" + payTarget +
                ", description='" + description + '\'' +
                ", productSaleId=" + productSaleId +
                '}';
    }
}
