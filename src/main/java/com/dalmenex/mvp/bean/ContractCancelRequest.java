/*
 * Describes a query over contract cancellation applications. It takes the ContractCancelApply
 * fields as filters and adds paging, an order clause, search text, a creation-time window and the
 * role of the responsible user. Only accessors are present, and nothing checks the ranges.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class ContractCancelRequest extends ContractCancelApply implements Serializable {
    /**
     * page and size get no defaults here, unlike ContactWorkOrderRequest, so they start as null;
     * whoever builds the query must set them or handle null.
     */
    private Integer page;//	1 当前页码
    private Integer size;//	4 分页大小
    private String orderClause;//	23 排序语⾔
    private String search;  	//23 通⽤搜索字段，支持模糊搜索
    /**
     * This role code (1 or 2) has no matching field in ContactWorkOrderRequest, and its setter
     * accepts any Integer, including values outside the two listed codes.
     */
    private Integer responsibleUserUserType;//	tinyint(4)	N	责任人的角色：1为⽤⼈⽅，2为⽤⼈单位
    private Long startTime;//Long	限定创建时间必须>=start，单位是毫秒
    private Long endTime;//	Long	限定创建时间必须<end，单位是毫秒

    public Long getEndTime() {
        return endTime;
    }

    public String getOrderClause() {
        return orderClause;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getResponsibleUserUserType() {
        return responsibleUserUserType;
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

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setOrderClause(String orderClause) {
        this.orderClause = orderClause;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setResponsibleUserUserType(Integer responsibleUserUserType) {
        this.responsibleUserUserType = responsibleUserUserType;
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
}
