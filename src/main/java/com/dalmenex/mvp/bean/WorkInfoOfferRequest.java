/*
 * Extends the offer with query options: id lists for work items and users, a status list, a time
 * range, a title search text, paging and ordering. One object thus carries both exact-match offer
 * fields and these filters.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

/*
    WorkInfoOffer 的请求参数
 */
public class WorkInfoOfferRequest extends WorkInfoOffer implements Serializable {
    //     工作信息ID集合，用户ID集合
    private List<Long> workInfoIdList, userIdList;
    //    状态集合
    private List<Integer> statusList;
    //    起止时间
    private Long startTime, endTime;
    // 分页条件page，size
    private Integer page = 1, size = 10;
    //    排序字段:第一个字符 + ：升  - ：降
    private String orderClause;
    // 核心标题模糊查询
    private String search;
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

    public List<Integer> getStatusList() {
        return statusList;
    }

    public List<Long> getUserIdList() {
        return userIdList;
    }

    public List<Long> getWorkInfoIdList() {
        return workInfoIdList;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setOrderClause(String orderClause) {
        this.orderClause = orderClause;
    }

    /**
     * page and size default to 1 and 10, and as boxed Integers they can also be set to null, which
     * replaces the default.
     */
    public void setPage(Integer page) {
        this.page = page;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    /**
     * startTime and endTime are independent boxed Longs; nothing here checks that startTime is not
     * after endTime, and either can stay null.
     */
    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setStatusList(List<Integer> statusList) {
        this.statusList = statusList;
    }

    public void setUserIdList(List<Long> userIdList) {
        this.userIdList = userIdList;
    }

    public void setWorkInfoIdList(List<Long> workInfoIdList) {
        this.workInfoIdList = workInfoIdList;
    }
}
