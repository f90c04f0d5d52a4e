/*
 * Extends Address with query options: paging, a search string, an order clause, a time range and a
 * list of user ids. Page and size start at 1 and 10, so a request built without calling their
 * setters carries page 1 and size 10 rather than null.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class AddressRequest extends Address implements Serializable {

    /**
     * Default is 1; the setter accepts null or any value and replaces the default.
     */
    private Integer page = 1;

    private Integer size = 10;

    private String search;

    private String orderClause;

    private Long endTime;

    private Long startTime;

    /**
     * The getter returns the same list instance that was set, so changes made through either
     * reference are shared.
     */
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
    public String getSearch() {
        return search;
    }
    public Integer getSize() {
        return size;
    }
    public Long getStartTime() {
        return startTime;
    }
    public List<Long> getUserIdList() {
        return userIdList;
    }
    public void setEndTime(Long endTime){
        this.endTime = endTime;
    }
    public void setOrderClause(String orderClause){
        this.orderClause = orderClause;
    }
    public void setPage(Integer page){
        this.page = page;
    }
    public void setSearch(String search){
        this.search = search;
    }
    public void setSize(Integer size){
        this.size = size;
    }
    public void setStartTime(Long startTime){
        this.startTime = startTime;
    }
    public void setUserIdList(List<Long> userIdList){
        this.userIdList = userIdList;
    }
}
