/*
 * Extends the application bean with search, user id, status and type filters, a time window, a
 * reason, paging and an ordering clause, so one object carries both record fields and query
 * options. Every member is a plain getter or setter, and nothing here applies the filters.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class StickApplyRequest extends StickApply implements Serializable {
    private String search;
    private List<Long> userIdList;
    /**
     * These fields are separate from the inherited starttime and endtime, so getStartTime and
     * getStarttime return different fields, and setting one leaves the other unchanged.
     */
    private Long startTime;
    private Long endTime;
    private List<Integer> statusList;
    private List<Integer> typeList;
    private String reason;
    /**
     * Paging defaults to page 1 with 10 items, so a request built without setPage or setSize still
     * has values. Passing null to either setter removes the default.
     */
    private Integer page = 1;
    private Integer size = 10;
    private String orderClause;

    public Long getEndTime() {
        return endTime;
    }

    public String getOrderClause() {
        return orderClause;
    }

    public Integer getPage() {
        return page;
    }

    public String getReason() {
        return reason;
    }

    public String getSearch() {
        return search;
    }

    public Integer getSize() {
        return size;
    }

    public Long getStartTime() {
        return startTime;
    }

    public List<Integer> getStatusList() {
        return statusList;
    }

    public List<Integer> getTypeList() {
        return typeList;
    }

    public List<Long> getUserIdList() {
        return userIdList;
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

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setStatusList(List<Integer> statusList) {
        this.statusList = statusList;
    }

    public void setTypeList(List<Integer> typeList) {
        this.typeList = typeList;
    }

    public void setUserIdList(List<Long> userIdList) {
        this.userIdList = userIdList;
    }
}
