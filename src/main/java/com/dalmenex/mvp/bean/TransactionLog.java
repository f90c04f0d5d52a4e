/*
 * Records one status change of a transaction: the transaction id, the from and to status codes as
 * Short, a description, an extra text, a related id and a creation time. Besides getters and
 * setters, it overrides toString to print every field on one line.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * 交易流水
 *
 */
public class TransactionLog implements Serializable {

    private Long id;
    private Long transactionId;
    private Long createTime;
    /**
     * Short wrappers hold the status codes and are null until set, so unboxing a null one into a
     * short throws NullPointerException.
     */
    private Short fromStatus;
    private Short toStatus;
    private String description;
    private String extra;
    private Long relationId;

    public Long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getExtra() {
        return extra;
    }

    public Short getFromStatus() {
        return fromStatus;
    }

    public Long getId() {
        return id;
    }

    public Long getRelationId() {
        return relationId;
    }

    public Short getToStatus() {
        return toStatus;
    }

    public Long getTransactionId() {
        return transactionId;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFromStatus(Short fromStatus) {
        this.fromStatus = fromStatus;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRelationId(Long relationId) {
        this.relationId = relationId;
    }

    public void setToStatus(Short toStatus) {
        this.toStatus = toStatus;
    }

    public void setTransactionId(Long transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        // Builds one line from all eight fields. Description and extra are wrapped in single
        // quotes while the others are not, and null fields print as null. Example: with id 5,
        // description "paid" and the rest unset, the result is TransactionLog{id=5,
        // transactionId=null, ..., description='paid', extra='null', relationId=null}.
        return "TransactionLog{" +
                "id=" + id +
                ", transactionId=" + transactionId +
                ", createTime=" + createTime +
                ", fromStatus=" + fromStatus +
                ", toStatus=" + toStatus +
                ", description='" + description + '\'' +
                ", extra='" + extra + '\'' +
                ", relationId=" + relationId +
                '}';
    }
}
