/*
 * Extends WorkOrder with query criteria: paging, a search string, ordering, a time range, and
 * status and user-id filters. One object can then carry both work-order fields and list criteria.
 * Paging starts at page 1 with size 10, and every other added field starts as null.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class WorkOrderRequest extends WorkOrder implements Serializable {
    private Long endTime;
    private String orderClause;
    /**
     * The default of 1 holds only until setPage is called; setPage(null) replaces it with null,
     * not with 1.
     */
    private Integer page = 1;
    private String searchStr;
    private Integer size = 10;
    private String sortSign;
    private Long startTime;
    /**
     * setStatusList and setUserIdList store the caller's list reference, so later changes to that
     * list show through this request.
     */
    private List<Integer> statusList;
    private Integer timeType;
    private List<Long> userIdList;

    public Long getEndTime() {
        return endTime;
    }

    public String getOrderClause() {
        return orderClause;
    }

    public Integer getPage() {
        return page;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public Integer getSize() {
        return size;
    }

    public String getSortSign() {
        return sortSign;
    }

    public Long getStartTime() {
        return startTime;
    }

    public List<Integer> getStatusList() {
        return statusList;
    }

    public Integer getTimeType() {
        return timeType;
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

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setSortSign(String sortSign) {
        this.sortSign = sortSign;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setStatusList(List<Integer> statusList) {
        this.statusList = statusList;
    }

    public void setTimeType(Integer timeType) {
        this.timeType = timeType;
    }

    public void setUserIdList(List<Long> userIdList) {
        this.userIdList = userIdList;
    }
}
