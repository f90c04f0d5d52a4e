/*
 * Records one withdrawal request: the user, the bank card, the amount, the executors and a payout
 * status. It has only getters and setters.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * 提现信息表	deposit_withdraw_apply
 */
public class DepositWithdrawApply implements Serializable {
    private Long id;//	bigint(20)	N	记录自身的id序列,主键
    private Long createTime;//	time	N
    private Long updateTime;//	time	Y
    private Long userId;//	bigint(20)	N	对应user_info表的id，发起提现的用户
    /**
     * setBankCardId accepts any value at any time, so keeping the card fixed once the withdrawal
     * is recorded depends on the code that calls it.
     */
    private Long bankCardId;//	bigint(20)	N	对应bank_info表的id，发起提现的银行卡。注意：这里记录完提现之后，是不允许改的。
    /**
     * amount counts fen, so a withdrawal of 88.00 yuan is stored as 8800, and formatting it for
     * display needs division by 100 that keeps the remainder.
     */
    private Long amount;//	bigint(20)	N	提现金额，单位分
    /**
     * Several executors share this one string; readers must split it on commas, and writers must
     * join with commas and no spaces.
     */
    private String executor;//	varchar(64)	N	执行者信息，允许多个执行者，用英文逗号分隔
    /**
     * Only code 1 means the money was paid. Codes 2 to 4 all mean the withdrawal was abandoned and
     * differ only in who abandoned it.
     */
    private Integer status;//	tinyint(4)	N	0待打款，1已打款，2发布人放弃，3内部人员放弃，4管理员放弃

    public Long getAmount() {
        return amount;
    }

    public Long getBankCardId() {
        return bankCardId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getExecutor() {
        return executor;
    }

    public Long getId() {
        return id;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public Long getUserId() {
        return userId;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setBankCardId(Long bankCardId) {
        this.bankCardId = bankCardId;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
