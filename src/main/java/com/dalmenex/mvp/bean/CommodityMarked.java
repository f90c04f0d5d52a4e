/*
 * Serializable pair of a commodity id and a status, both read-write and boxed, so either may be
 * null.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class CommodityMarked implements Serializable {
    private Long commodityId;
    private Integer status;

    public Long getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(Long commodityId) {
        this.commodityId = commodityId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
