/*
 * Describes a query for contact work orders. It inherits the single-record fields of
 * ContactWorkOrder as exact filters and adds paging, an order clause, free-text search, id lists,
 * a creation-time window and a hidePhone switch. Every member is a plain field with a getter and
 * setter, and nothing here validates or reconciles the values.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class ContactWorkOrderRequest extends ContactWorkOrder implements Serializable {
    /**
     * page starts at 1 and size at 10, so a request built with the no-argument constructor and
     * left alone asks for the first ten rows; calling setPage(null) or setSize(null) removes those
     * defaults.
     */
    private Integer page=1;//	1 当前页码
    private Integer size=10;//	4 分页大小:默认是10
    private String orderClause;//	23 排序语⾔
    private String search;//	23 通⽤搜索字段，支持模糊搜索

    /**
     * userIdList and workIdList sit beside the inherited single userId and workId; both forms can
     * be set at once and nothing in this class decides which one wins.
     */
    private List<Long> userIdList;
    private List<Long> workIdList;
    private Long startTime;//Long	限定创建时间必须>=start，单位是毫秒
    private Long endTime;//	Long	限定创建时间必须<end，单位是毫秒
    /**
     * hidePhone has no default and stays null unless set, unlike page and size.
     */
    private Integer hidePhone;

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
