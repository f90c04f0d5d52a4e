/*
 * Each instance is one step in a contract's delivery trail: the acting user, the contract, the
 * step's name and detail, and any courier waybill number and company. Every numeric field is a
 * primitive, so an unset id, userId or contractId reads as 0 and createTime as 0L, never null.
 * toString prints all eight fields for logging.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * 合同发货记录
 */
public class ContractRecord implements Serializable {
    /**
     * The ids are int, so they cover values only up to 2147483647. Assigning a long id from
     * elsewhere needs a cast, and that cast keeps only the low 32 bits.
     */
    private int id;//合同发货记录id
    private int userId;//发货操作用户id
    private int contractId;//合同id
    private String processName;//操作业务节点名称
    private String recordDetail;//操作业务节点详情
    private String waybillNo;//快递单号
    private String expressName;//快递公司名称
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
        // The printed label is ContractRecordBean rather than the class name, so log searches must
        // use that string. String fields are shown in single quotes, and a null one prints as
        // null.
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
