/*
 * Extends ActiveInfo with paging and filter fields for a query: page, size, a search string, and a
 * start and end time. Unlike AddressRequest, page and size have no defaults here, so they stay
 * null until set.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class ActiveInfoRequest extends ActiveInfo implements Serializable {

    private Integer page;

    private Integer size;

    private String search;

    /**
     * Neither setter checks that startTime comes before endTime.
     */
    private Long endTime;

    private Long startTime;

    public Long getEndTime() {
        return endTime;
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
    public void setEndTime(Long endTime){
        this.endTime = endTime;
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
}
