/*
 * Serializable reason entry with a money amount, user ids, a type, a refusal text and a checked
 * flag. The single constructor fills only the reason and the checked flag, and the rest are left
 * to setters.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class BreakReason implements Serializable {

    /**
     * Primitive fields here start at 0, so 0 cannot be told apart from a value that was never set.
     */
    private long compensationMoney;
    private String reason;
    private String refuseReason;
    private int responsibleUserId;
    private String type;
    private int userId;

    /**
     * The accessor pair is isCheck() and setCheck(), so a bean-style property name for it is
     * check.
     */
    private boolean isCheck;
    /**
     * No no-arg constructor is declared, so every instance must be built with these two arguments.
     */
    public BreakReason(String reason,boolean isCheck){
        this.reason = reason;
        this.isCheck = isCheck;
    }

    public long getCompensationMoney() {
        return compensationMoney;
    }

    public String getReason() {
        return reason;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public int getResponsibleUserId() {
        return responsibleUserId;
    }

    public String getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
    public void setCompensationMoney(long compensationMoney) {
        this.compensationMoney = compensationMoney;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public void setResponsibleUserId(int responsibleUserId) {
        this.responsibleUserId = responsibleUserId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
