/*
 * Query object built on Commodity, so it carries every commodity field plus filters for audit and
 * shelf status, sort mode, time range, keywords, order clause, paging, a status list and a user
 * id. Nothing here validates or combines them, and each value is stored and returned as given.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class CommodityRequest extends Commodity implements Serializable {
        /**
         * These three filters are boxed Integer codes while the inherited commodity codes are
         * Short, so values do not pass between them without conversion.
         */
        private Integer auditStatus;
        private Integer commodityShelfStatus;
        private Integer commoditySortWay;
        private Long endTime;
        /**
         * errorMessage is an ordinary field with accessors, filled only by whoever calls
         * setErrorMessage.
         */
        private String errorMessage;
        private String keyWords;
        private String orderByClause;
        /**
         * Paging defaults to page 1 and size 10, and a setter call with null replaces the default.
         */
        private Integer page=1;
        private Integer size=10;
        private Long startTime;
        /**
         * Holds Short values, the same type as the inherited single status, so a value from
         * getStatus() can be added to it directly.
         */
        private List<Short> statusList;
        /**
         * A separate Long filter, independent of the inherited sellerId; both can be set at once
         * with different values.
         */
        private Long userId;

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public Integer getCommodityShelfStatus() {
        return commodityShelfStatus;
    }

    public Integer getCommoditySortWay() {
        return commoditySortWay;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public String getOrderByClause() {
        return orderByClause;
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

    public List<Short> getStatusList() {
        return statusList;
    }

    public Long getUserId() {
        return userId;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setCommodityShelfStatus(Integer commodityShelfStatus) {
        this.commodityShelfStatus = commodityShelfStatus;
    }

    public void setCommoditySortWay(Integer commoditySortWay) {
        this.commoditySortWay = commoditySortWay;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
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

    public void setStatusList(List<Short> statusList) {
        this.statusList = statusList;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
