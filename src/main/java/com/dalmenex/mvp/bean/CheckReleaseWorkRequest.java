/*
 * Query object for CheckReleaseWork records. It adds a time range, search text, a sort clause, a
 * phone-hiding flag, paging and id filters to the inherited fields, and every member is a plain
 * accessor with no validation.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class CheckReleaseWorkRequest  extends CheckReleaseWork implements Serializable {
        private Long endTime;
        /**
         * Held as a boxed Integer, so a null here throws NullPointerException if it is unboxed
         * into an int.
         */
        private Integer hidePhone;
        private String orderClause;
        /**
         * Page starts at 1 and size at 10; either setter can overwrite them with null.
         */
        private Integer page = 1;
        private String search;
        private Integer size = 10;
        private Long startTime;
        /**
         * Both id lists are stored without copying, so the caller's later edits to a list are
         * visible through the getter.
         */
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
