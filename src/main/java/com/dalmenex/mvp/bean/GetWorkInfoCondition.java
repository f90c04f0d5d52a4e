/*
 * Serializable set of filter, sort and paging values for a work info query. It covers a user id,
 * page and size, a single status and a status list, address, industry, release work type, sort
 * sign and search text. Apart from the paging defaults, every field is a wrapper, String or List,
 * so unset filters stay null.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class GetWorkInfoCondition implements Serializable {
    private Long userId;
    /**
     * Paging starts at page 1 with size 10, and a new condition carries those values unless
     * setPage or setSize replaces them. Either setter stores null if given null.
     */
    private Integer page = 1;
    private Integer size = 10;
    private Integer status;
    private String address;
    private String sortSign;
    private String industry;
    private Integer releaseWorkType;
    /**
     * The setter keeps the caller's list and the getter returns that same reference, so later
     * changes to the list show through this object.
     */
    private List<Integer> statusList;
    private String searchStr;


    public String getAddress() {
        return address;
    }

    public String getIndustry() {
        return industry;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getReleaseWorkType() {
        return releaseWorkType;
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

    public Integer getStatus() {
        return status;
    }

    public List<Integer> getStatusList() {
        return statusList;
    }

    public Long getUserId() {
        return userId;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setReleaseWorkType(Integer releaseWorkType) {
        this.releaseWorkType = releaseWorkType;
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

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusList(List<Integer> statusList) {
        this.statusList = statusList;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
