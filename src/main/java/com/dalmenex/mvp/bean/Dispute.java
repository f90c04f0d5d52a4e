/*
 * Holds one dispute over a transaction between an initiator and an opposite party, with a Short
 * status code, an account manager id and create and update times. DisputeLog entries refer back to
 * it through their disputeId. Apart from a toString that prints all fields, the class has only
 * accessors.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class Dispute implements Serializable {

    /**
     * Id
     */
    private Long id;
    /**
     * transactionId is a primitive long while the other ids are Long, so it reads 0 when unset and
     * can never be null.
     */
    private long transactionId;
    private Long initiatorId;
    private Long oppositeId;
    /**
     * 0未处理 1乙方回应 2协商调解 3申请仲裁 4 甲方同意协商 5乙方同意协商 6甲方或乙方举证缴费 7平台审核通过 8平台审核未通过 9同意仲裁缴费 10仲裁介入 11同意仲裁 12不同意仲裁 13仲裁缴费 14做出仲裁结果 15甲方等待整改发起重新协商 16乙方等待整改协商处理 17不同意协商等待处理 18平台同意协商 11.3平台审核仲裁 21平台仲裁 22强平
     */
    private Short status;
    /**
     * accountManageId is a Long that stays null until set, so printing or comparing it must allow
     * for null.
     */
    private Long accountManageId;
    private Long createTime;
    private Long updateTime;

    public Long getAccountManageId() {
        return accountManageId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getId() {
        return id;
    }

    public Long getInitiatorId() {
        return initiatorId;
    }

    public Long getOppositeId() {
        return oppositeId;
    }

    /**
     * status is a Short, so comparing it with an int code unboxes it first, and a null status
     * throws NullPointerException at that point; no setter here checks it against the listed
     * codes.
     */
    public Short getStatus() {
        return status;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setAccountManageId(Long accountManageId) {
        this.accountManageId = accountManageId;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInitiatorId(Long initiatorId) {
        this.initiatorId = initiatorId;
    }

    public void setOppositeId(Long oppositeId) {
        this.oppositeId = oppositeId;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // accountManageId is printed before status, although it is declared after status, so log
        // readers should not expect the declaration order.
        return "Dispute{" +
                "id=" + id +
                ", transactionId=" + transactionId +
                ", initiatorId=" + initiatorId +
                ", oppositeId=" + oppositeId +
                ", accountManageId=" + accountManageId +
                ", status=" + status +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }
}
