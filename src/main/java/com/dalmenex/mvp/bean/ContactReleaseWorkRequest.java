/*
 * Extends ContactReleaseWork with search parameters: a time window, lists of user and work ids, a
 * search text, an ordering string, a hidePhone value and paging. Paging here is named page and
 * size, not pageNum and pageSize as in ComplaintRequest. Code that builds both kinds of request
 * must use the matching names.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class ContactReleaseWorkRequest extends ContactReleaseWork implements Serializable {

    private Long endTime;
    /**
     * Integer rather than Boolean. The class holds whatever number is set, and it is null by
     * default.
     */
    private Integer hidePhone;
    private String orderClause;
    /**
     * page starts at 1 and size at 10, so an untouched request asks for page 1 with size 10. The
     * setters can replace either with null.
     */
    private Integer page = 1;
    private String search;
    private Integer size = 10;
    private Long startTime;
    private List<Long> userIdList;
    private List<Long> workIdList;

    public Long getEndTime() {
        return endTime;
    }

    public Integer getHidePhone() {
        return hidePhone;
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

    public List<Long> getWorkIdList() {
        return workIdList;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setHidePhone(Integer hidePhone) {
        this.hidePhone = hidePhone;
    }

    public void setOrderClause(String orderClause) {
        this.orderClause = orderClause;
    }

    public void setPage(Integer page) {
        this.page = page;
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

    public void setUserIdList(List<Long> userIdList) {
        this.userIdList = userIdList;
    }

    public void setWorkIdList(List<Long> workIdList) {
        this.workIdList = workIdList;
    }
}
