/*
 * Describes a card held by a user: its id, owner id, card number and sign name, activation and
 * validity times, status, a pay order id, a creation time and a card type id. Accessors store and
 * return values without checks. UserBeanCardResponse extends it with extra fields.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class UserBeanCard implements Serializable {
    /**
     * Unlike TailCard, which declares similar card fields as int, the ids here are Long and status
     * is Integer, so every field is null until set. Converting between the two types needs null
     * handling and a range check for int.
     */
    private Long id;
    private Long userId;
    private String cardNo;
    private String cardSignName;
    /**
     * Four separate time values are kept: activeTime, activeInvalidTime, effectiveTime and
     * invalidTime. Nothing here compares them or checks that one precedes another.
     */
    private Long activeTime;
    private Long activeInvalidTime;
    private Long effectiveTime;
    private Long invalidTime;
    private Integer status;
    private Long payOrderId;
    private Long createTime;
    private Long cardTypeId;

    public Long getActiveInvalidTime() {
        return activeInvalidTime;
    }

    public Long getActiveTime() {
        return activeTime;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardSignName() {
        return cardSignName;
    }

    public Long getCardTypeId() {
        return cardTypeId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getEffectiveTime() {
        return effectiveTime;
    }

    public Long getId() {
        return id;
    }

    public Long getInvalidTime() {
        return invalidTime;
    }

    public Long getPayOrderId() {
        return payOrderId;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getUserId() {
        return userId;
    }

    public void setActiveInvalidTime(Long activeInvalidTime) {
        this.activeInvalidTime = activeInvalidTime;
    }

    public void setActiveTime(Long activeTime) {
        this.activeTime = activeTime;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardSignName(String cardSignName) {
        this.cardSignName = cardSignName;
    }

    public void setCardTypeId(Long cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setEffectiveTime(Long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInvalidTime(Long invalidTime) {
        this.invalidTime = invalidTime;
    }

    public void setPayOrderId(Long payOrderId) {
        this.payOrderId = payOrderId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
