/*
 * Mutable, Serializable record linked to a contract by contractId and to a user by userId, with
 * its own id, processName and recordDetail text, waybillNo and expressName strings, and a long
 * createTime. Getters and setters store values unchanged, and toString prints every field on one
 * line for logging.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class ContractRecordBean implements Serializable {

    private int id;
    private int userId;
    /**
     * contractId is a plain int, and nothing here checks that it matches an existing contract.
     * Many records can share one value, and an unset id reads 0.
     */
    private int contractId;
    private String processName;
    private String recordDetail;
    /**
     * waybillNo and expressName are independent strings and either may be null, in which case
     * toString prints null inside the quotes.
     */
    private String waybillNo;
    private String expressName;
    private long createTime;

    public int getContractId() {
        return contractId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getExpressName() {
        return expressName;
    }

    public int getId() {
        return id;
    }

    public String getProcessName() {
        return processName;
    }

    public String getRecordDetail() {
        return recordDetail;
    }

    public int getUserId() {
        return userId;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setRecordDetail(String recordDetail) {
        this.recordDetail = recordDetail;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    @Override
    public String toString() {
        return "ContractRecordBean{" +
                "id=" + id +
                ", userId=" + userId +
                ", contractId=" + contractId +
                ", processName='" + processName + '\'' +
                ", recordDetail='" + recordDetail + '\'' +
                ", waybillNo='" + waybillNo + '\'' +
                ", expressName='" + expressName + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
