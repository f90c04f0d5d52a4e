/*
 * Models one application record as a serializable bean of ids, address text, a time range, a type,
 * an amount and status fields, each with a direct getter and setter. It is the base type for
 * StickApplyRequest, which adds query filters, and for StickApplyResponse, which attaches related
 * objects, so a field added here appears in both. No method validates or links values, and nothing
 * here checks that starttime comes before endtime.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * 申请表
 *
 */

public class StickApply implements Serializable {

    /**
     * All fields are wrapper types and start as null, so reading amount, type or status into a
     * primitive without a null check throws NullPointerException.
     */
    private Long id;
    private Long userId;
    private Long relationId;
    private String address;
    private String addressDetails;
    private String industry;
    /**
     * Lower-case starttime and endtime belong to the record itself. They are distinct from the
     * camel-case startTime and endTime that StickApplyRequest declares.
     */
    private Long starttime;
    private Long endtime;
    private Integer type;
    private Long amount;
    private String remarks;
    private Integer status;
    private Long createtime;
    private Long updatetime;

    public String getAddress() {
        return address;
    }

    public String getAddressDetails() {
        return addressDetails;
    }

    public Long getAmount() {
        return amount;
    }

    public Long getCreatetime() {
        return createtime;
    }

    public Long getEndtime() {
        return endtime;
    }

    public Long getId() {
        return id;
    }

    public String getIndustry() {
        return industry;
    }

    public Long getRelationId() {
        return relationId;
    }

    public String getRemarks() {
        return remarks;
    }

    public Long getStarttime() {
        return starttime;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public Long getUpdatetime() {
        return updatetime;
    }

    public Long getUserId() {
        return userId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public void setEndtime(Long endtime) {
        this.endtime = endtime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setRelationId(Long relationId) {
        this.relationId = relationId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStarttime(Long starttime) {
        this.starttime = starttime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUpdatetime(Long updatetime) {
        this.updatetime = updatetime;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
