/*
 * Extends ReleaseWork with paging, search, time-range and list filters, so one object carries both
 * the work fields and the query options. The setters accept any value for page and size, including
 * null or zero, without checks. The list fields are held as the references passed in and stay null
 * until they are set.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class ReleaseWorkRequest extends ReleaseWork implements Serializable{
    private List<String> addressList;
    /**
     * startTime and endTime are separate Long fields, and nothing here checks that startTime comes
     * before endTime.
     */
    private Long endTime;
    /**
     * offerBean holds a TaskWorkContractPre, the same type that ReleaseWorkResponse exposes as
     * offerBeanPre.
     */
    private TaskWorkContractPre offerBean;
    private String orderClause;
    /**
     * page and size start with defaults rather than null. For example, new
     * ReleaseWorkRequest().getPage() returns 1 and getSize() returns 10 until a setter replaces
     * them.
     */
    private Integer page = 1;
    private String searchStr;
    private Integer size = 10;
    private String sortSign;
    private Long startTime;
    private List<Integer> statusList;
    private Integer timeType;
    private List<Long> userIdList;

    public List<String> getAddressList() {
        return addressList;
    }

    public Long getEndTime() {
        return endTime;
    }

    public TaskWorkContractPre getOfferBean() {
        return offerBean;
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

    public void setAddressList(List<String> addressList) {
        this.addressList = addressList;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setOfferBean(TaskWorkContractPre offerBean) {
        this.offerBean = offerBean;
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
