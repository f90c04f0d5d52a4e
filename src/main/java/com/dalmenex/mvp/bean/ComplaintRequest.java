/*
 * Extends Complaint with query parameters: a time window, lists of statuses, target ids and user
 * ids to match, a search text, an ordering string and paging values. A new instance asks for
 * pageNum 1 with pageSize 10 until a setter changes them.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 投诉Request
 */
public class ComplaintRequest extends Complaint implements Serializable {

    private Long endTime;
    private String orderClause;
    /**
     * The paging fields are boxed. Their defaults apply at construction, but the setters accept
     * null or any other value without a check, so readers should not assume a positive number.
     */
    private Integer pageNum = 1;
    private Integer pageSize = 10;
    private String searchName;
    private Long startTime;
    private List<Integer> statusList;
    /**
     * The filter lists are stored by reference and start as null, which differs from an empty
     * list. The class never turns one into the other.
     */
    private List<Long> targetIdList;
    private List<Long> userIdList;

    public Long getEndTime() {
        return endTime;
    }

    public String getOrderClause() {
        return orderClause;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getSearchName() {
        return searchName;
    }

    public Long getStartTime() {
        return startTime;
    }

    public List<Integer> getStatusList() {
        return statusList;
    }

    public List<Long> getTargetIdList() {
        return targetIdList;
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

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setStatusList(List<Integer> statusList) {
        this.statusList = statusList;
    }

    public void setTargetIdList(List<Long> targetIdList) {
        this.targetIdList = targetIdList;
    }

    public void setUserIdList(List<Long> userIdList) {
        this.userIdList = userIdList;
    }
}
