/*
 * Carries the filter, sort and paging values for one list query as a mutable serializable bean,
 * with no logic beyond field access. Paging uses primitive ints and a boolean, so a fresh instance
 * starts at page 0, size 0 and lastPage false, while every filter field is an object that stays
 * null until set. Getters hand back the same references that setters stored, so a list shared with
 * a caller changes here whenever the caller changes it.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ViewPagerData implements Serializable {
    private String search;
    private String typeName;
    private boolean lastPage;
    private String city;
    /**
     * page and size share one declaration and default to 0; nothing here checks that they are
     * positive, so a caller that never sets them passes on 0.
     */
    private int page, size;
    private List<Long> list;
    private Integer status;
    private String sortName;
    /**
     * statusList is typed as the concrete ArrayList, unlike list, so setStatusList accepts only an
     * ArrayList, and a plain List from elsewhere must first be copied into one.
     */
    private ArrayList<Integer> statusList;
    private Integer index;
    private String industry;
    private Integer industryId;
    /**
     * userId and sellerId are declared together but are set independently, so either may be null
     * on its own.
     */
    private Long userId, sellerId;
    private String orderClause;
    private Integer commoditySortWay;
    /**
     * commodityType and commodityClass are boxed Short, so callers pass values with a cast or
     * Short.valueOf, and null means unset.
     */
    private Short commodityType, commodityClass;
    private String keywords;

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this object's
     * filter.
     */
    public List<Long> getList() {
        return list;
    }

    public void setList(List<Long> list) {
        this.list = list;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public ArrayList<Integer> getStatusList() {
        return statusList;
    }

    public void setStatusList(ArrayList<Integer> statusList) {
        this.statusList = statusList;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public Integer getIndustryId() {
        return industryId;
    }

    public void setIndustryId(Integer industryId) {
        this.industryId = industryId;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public String getOrderClause() {
        return orderClause;
    }

    public void setOrderClause(String orderClause) {
        this.orderClause = orderClause;
    }

    public Integer getCommoditySortWay() {
        return commoditySortWay;
    }

    public void setCommoditySortWay(Integer commoditySortWay) {
        this.commoditySortWay = commoditySortWay;
    }

    public Short getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(Short commodityType) {
        this.commodityType = commodityType;
    }

    public Short getCommodityClass() {
        return commodityClass;
    }

    public void setCommodityClass(Short commodityClass) {
        this.commodityClass = commodityClass;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
