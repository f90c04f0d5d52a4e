/*
 * Carries one consumption entry keyed to an action id, with two status codes and a gold-bean
 * expense amount. Every field is a boxed wrapper read and written through plain accessors, so each
 * one is null until it is assigned.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class ActionConsume implements Serializable {

    private Long id;

    private Long actionId;

    private Integer cardStatus;

    private Integer userStatus;

    /**
     * Integer amount with no sign or range check; a negative value is stored as it is.
     */
    private Integer goldBeanExpense;

    public Long getActionId() {
        return actionId;
    }
    public Integer getCardStatus() {
        return cardStatus;
    }
    public Integer getGoldBeanExpense() {
        return goldBeanExpense;
    }
    public Long getId() {
        return id;
    }
    public Integer getUserStatus() {
        return userStatus;
    }
    public void setActionId(Long actionId){
        this.actionId = actionId;
    }
    public void setCardStatus(Integer cardStatus){
        this.cardStatus = cardStatus;
    }
    public void setGoldBeanExpense(Integer goldBeanExpense){
        this.goldBeanExpense = goldBeanExpense;
    }
    public void setId(Long id){
        this.id = id;
    }
    public void setUserStatus(Integer userStatus){
        this.userStatus = userStatus;
    }
}
