/*
 * Extends Dispute with request data: a nested DisputeLog, a Short next transaction status, boxed
 * paging values and a user id. Every field is a wrapper or object type, so each reads as null
 * until its setter runs.
 */
package com.dalmenex.mvp.bean;

public class DisputeRequest extends Dispute {
    private DisputeLog disputeLog;
    private Short nextTransactionStatus;
    /**
     * No default page or size is set here, so callers must either supply both or handle null.
     */
    private Integer page;
    private Integer size;
    private Long userId;

    public DisputeLog getDisputeLog() {
        return disputeLog;
    }

    public Short getNextTransactionStatus() {
        return nextTransactionStatus;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getSize() {
        return size;
    }

    public Long getUserId() {
        return userId;
    }

    public void setDisputeLog(DisputeLog disputeLog) {
        this.disputeLog = disputeLog;
    }

    public void setNextTransactionStatus(Short nextTransactionStatus) {
        this.nextTransactionStatus = nextTransactionStatus;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
