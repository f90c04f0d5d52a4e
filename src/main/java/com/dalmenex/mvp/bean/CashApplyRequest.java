/*
 * Request object for cash withdrawal queries and applications. It adds amount, fee, remark, time
 * range, paging, status and user filters on top of the inherited CashApply fields. Every member is
 * a plain getter or setter, and only the paging fields start with values.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class CashApplyRequest extends CashApply implements Serializable {

    private Integer chargeFee; //	手续费
    private Long endTime; //结束时间
    /**
     * The amount is carried as text while chargeFee is an Integer, so the two cannot be added
     * without parsing money first.
     */
    private String money; //	提现金额
    private String orderClause; //	时间排序字段
    /**
     * Paging starts at page 1 with 10 rows. Passing null to a setter removes the default rather
     * than restoring it.
     */
    private Integer pageNum=1; //	1
    private Integer pageSize=10; //	10
    private String reason; //	备注
    private String search; //	模糊搜索
    private Long startTime; //	开始时间
    /**
     * Both lists are stored by reference as given; an empty list and null are kept as they are,
     * with no distinction made here.
     */
    private List<Integer> statusList; // 	状态
    private List<Long> userIdList; // 	收款人ID,可以传多个

    public Integer getChargeFee() {
        return chargeFee;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getMoney() {
        return money;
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

    /**
     * Overrides the inherited accessor so the value lives in this class's own reason field.
     * Dynamic dispatch means calls made through a CashApply reference reach this field too.
     */
    @Override
    public String getReason() {
        return reason;
    }

    public String getSearch() {
        return search;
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

    public void setChargeFee(Integer chargeFee) {
        this.chargeFee = chargeFee;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setMoney(String money) {
        this.money = money;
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

    @Override
    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setStatusList(List<Integer> statusList) {
        this.statusList = statusList;
    }

    public void setUserIdList(List<Long> userIdList) {
        this.userIdList = userIdList;
    }
}
