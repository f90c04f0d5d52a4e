/*
 * Read-only serializable log entry with a type, an amount, details and a reason.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class LogBean implements Serializable {
    private Integer type;
    private Long amount;
    private String details;
    private String reason;
    private Long createTime;
    private Long createTimeStamp;
    /**
     * The three creation-time fields differ only in spelling. Gson matches names exactly, so each
     * is filled only by a key of its own spelling, and the others stay null.
     */
    private Long createtime;

    /**
     * The record's kind, as the wallet and bean logs write it.
     */
    public Integer getType() {
        return type;
    }

    public Long getAmount() {
        return amount;
    }

    public String getDetails() {
        return details;
    }

    public String getReason() {
        return reason;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public Long getCreatetime() {
        return createtime;
    }
}
