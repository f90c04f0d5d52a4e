/*
 * Query object that adds a time range, an order clause and paging to the inherited CommodityMarked
 * fields, using plain accessors only.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class CommodityMarkedRequest extends CommodityMarked  implements Serializable {


    private Long endTime;
    private String orderClause;
    /**
     * Unlike the other request classes, page and size have no initial values here, so both stay
     * null until a caller sets them.
     */
    private Integer page;
    private Integer size;
    private Long startTime;

    public Long getEndTime() {
        return endTime;
    }

    public String getOrderClause() {
        return orderClause;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getSize() {
        return size;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setOrderClause(String orderClause) {
        this.orderClause = orderClause;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }
}
