/*
 * Describes one card as a serializable bean: identity and owner numbers, a bean count, card number
 * and names, several time points, a card type id, price and discount, a checked flag and a sign
 * name. Getters and setters copy values in and out without checks. TailCardMyList carries a list
 * of these objects.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class TailCard implements Serializable {
    /**
     * The int fields id, userId, beanNum, status, price and discount default to 0, while the Long
     * time fields and cardTypeId default to null. A missing time can therefore be detected, but a
     * missing count cannot.
     */
    private int id;
    private int userId;
    private int beanNum;
    private String cardNo;
    private String cardSignName;
    private int status;
    private Long activeTime;
    private Long activeInvalidTime;
    private Long effectiveTime;
    private Long invalidTime;
    private Long createTime;
    private Long cardTypeId;//”会员卡类型ID“,
    private int price;//":"订单价格","
    private int discount;//":"订单折扣金额","
    /**
     * The field keeps the is prefix, yet its accessors are isCheck and setCheck, so bean
     * introspection reports the property as check. Renaming the field or the accessors changes
     * that property name.
     */
    private boolean isCheck;
    private String signName;

    public Long getActiveInvalidTime() {
        return activeInvalidTime;
    }

    public Long getActiveTime() {
        return activeTime;
    }

    public int getBeanNum() {
        return beanNum;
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

    public int getDiscount() {
        return discount;
    }

    public Long getEffectiveTime() {
        return effectiveTime;
    }

    public int getId() {
        return id;
    }

    public Long getInvalidTime() {
        return invalidTime;
    }

    public int getPrice() {
        return price;
    }

    public String getSignName() {
        return signName;
    }

    public int getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setActiveInvalidTime(Long activeInvalidTime) {
        this.activeInvalidTime = activeInvalidTime;
    }

    public void setActiveTime(Long activeTime) {
        this.activeTime = activeTime;
    }

    public void setBeanNum(int beanNum) {
        this.beanNum = beanNum;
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

    /**
     * Assigns without this. because the parameter name check differs from the field name isCheck.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setEffectiveTime(Long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvalidTime(Long invalidTime) {
        this.invalidTime = invalidTime;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
