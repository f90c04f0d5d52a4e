/*
 * Holds one arbitration decision tied to a dispute id. It records a type code and seller and buyer
 * confirmation codes, each side with its own update time. It also records a reparation from one id
 * to another with an amount, the operator id, and whether goods must be returned, with the return
 * shipping cost and whom it is charged to. The accessors only copy values; the class does no
 * arithmetic and makes no check that ties the amount, parties or confirmations together.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class Arbitration implements Serializable {

    private Long id;

    private Long disputeId;

    /**
     * Short codes, so values are limited to -32768 through 32767; nothing here lists which values
     * are allowed.
     */
    private Short type;

    private Short confirmedBySeller;

    private Short confirmedByBuyer;

    /**
     * reparationFrom and reparationTo are Long ids and reparationValue is a Long amount; nothing
     * checks that from and to differ or that the amount is positive.
     */
    private Long reparationFrom;

    private Long reparationTo;

    private Long reparationValue;

    private Long operatorId;

    /**
     * The seller and buyer each have their own update time, kept apart from the general
     * updateTime; no setter touches another's field.
     */
    private Long updateTimeBySeller;

    private Long updateTimeByBuyer;

    private Long updateTime;

    private Long createTime;

    /**
     * Primitive boolean and the only non-boxed field, so it reads false when unset while every
     * other field reads null.
     */
    private boolean isNeedGoodsReturn;

    private Long returnCostChargeTo;

    private Long goodsReturnShippingCost;

    public Short getConfirmedByBuyer() {
        return confirmedByBuyer;
    }
    public Short getConfirmedBySeller() {
        return confirmedBySeller;
    }
    public Long getCreateTime() {
        return createTime;
    }
    public Long getDisputeId() {
        return disputeId;
    }
    public Long getGoodsReturnShippingCost() {
        return goodsReturnShippingCost;
    }
    public Long getId() {
        return id;
    }
    /**
     * Named getIsNeedGoodsReturn rather than isNeedGoodsReturn, so bean tooling sees a property
     * called isNeedGoodsReturn, matching setIsNeedGoodsReturn.
     */
    public boolean getIsNeedGoodsReturn() {
        return isNeedGoodsReturn;
    }
    public Long getOperatorId() {
        return operatorId;
    }
    public Long getReparationFrom() {
        return reparationFrom;
    }
    public Long getReparationTo() {
        return reparationTo;
    }
    public Long getReparationValue() {
        return reparationValue;
    }
    public Long getReturnCostChargeTo() {
        return returnCostChargeTo;
    }
    public Short getType() {
        return type;
    }
    public Long getUpdateTime() {
        return updateTime;
    }
    public Long getUpdateTimeByBuyer() {
        return updateTimeByBuyer;
    }
    public Long getUpdateTimeBySeller() {
        return updateTimeBySeller;
    }
    public void setConfirmedByBuyer(Short confirmedByBuyer){
        this.confirmedByBuyer = confirmedByBuyer;
    }
    public void setConfirmedBySeller(Short confirmedBySeller){
        this.confirmedBySeller = confirmedBySeller;
    }
    public void setCreateTime(Long createTime){
        this.createTime = createTime;
    }
    public void setDisputeId(Long disputeId){
        this.disputeId = disputeId;
    }
    public void setGoodsReturnShippingCost(Long goodsReturnShippingCost){
        this.goodsReturnShippingCost = goodsReturnShippingCost;
    }
    public void setId(Long id){
        this.id = id;
    }
    public void setIsNeedGoodsReturn(boolean needGoodsReturn){
        this.isNeedGoodsReturn = needGoodsReturn;
    }
    public void setOperatorId(Long operatorId){
        this.operatorId = operatorId;
    }
    public void setReparationFrom(Long reparationFrom){
        this.reparationFrom = reparationFrom;
    }
    public void setReparationTo(Long reparationTo){
        this.reparationTo = reparationTo;
    }
    public void setReparationValue(Long reparationValue){
        this.reparationValue = reparationValue;
    }
    public void setReturnCostChargeTo(Long returnCostChargeTo){
        this.returnCostChargeTo = returnCostChargeTo;
    }
    public void setType(Short type){
        this.type = type;
    }
    public void setUpdateTime(Long updateTime){
        this.updateTime = updateTime;
    }
    public void setUpdateTimeByBuyer(Long updateTimeByBuyer){
        this.updateTimeByBuyer = updateTimeByBuyer;
    }
    public void setUpdateTimeBySeller(Long updateTimeBySeller){
        this.updateTimeBySeller = updateTimeBySeller;
    }
}
