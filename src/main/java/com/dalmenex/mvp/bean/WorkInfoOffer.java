/*
 * Holds one quote a user makes on a work item: who offers (userId), for which item (workInfoId),
 * at what price and priceType, and the proposed terms for quantity, delivery, freight, samples,
 * settlement, working and acceptance. Most terms are Strings even where their values are small
 * codes, and every field is a boxed type, so any of them can be null. WorkInfoContract reuses
 * these term fields with the same names and types, but splits depositRequire into one deposit per
 * party.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * @Description: 工作信息的报价、合同
 */
public class WorkInfoOffer implements Serializable {
    private Long id;
    private Long workInfoId;
    private Long userId;
    private Integer priceType;
    /**
     * price and depositRequire are whole-number Longs, so an amount with a fraction cannot be
     * stored directly and any unit scaling is left to the caller.
     */
    private Long price;
    private Long createTime;
    private Long updateTime;
    /**
     * status is an Integer with no values defined in this class, unlike the contract's step list;
     * null means unset, so compare it with equals.
     */
    private Integer status;
    private String offerDesc;
    //  count 需求量
    private String count;
    //  deliveryTime 交付时间
    private Long deliveryTime;
    //  goodsFreightWay 货物运费方式  0:甲方承担，1:乙方承担
    private String goodsFreightWay;
    //  sampleFreightWay 样本/设备运费方式
    private String sampleFreightWay;
    //  sampleImg 样本/设备  照片
    private String sampleImg;
    //  sampleWay 样本/设备  0:甲方提供，1:乙方提供
    private String sampleWay;

    //  settlementWay 结算方式 1.账期结算，2:对公汇款，3:担保支付
    private String settlementWay;
    // 账期结算的账期
    private Integer accountPeriod;
    //    押金要求
    private Long depositRequire;
    //  workingWay 作业方式  1:线上作业 2:线下作业
    private String workingWay;
    // acceptanceWay 验收方式
    private String acceptanceWay;
    // acceptanceDetails 验收清单
    private String acceptanceDetails;
    // acceptanceType 验收类型
    private String acceptanceType;

    public String getAcceptanceDetails() {
        return acceptanceDetails;
    }

    public String getAcceptanceType() {
        return acceptanceType;
    }

    public String getAcceptanceWay() {
        return acceptanceWay;
    }

    /**
     * accountPeriod matters only when settlementWay is "1"; it is neither cleared nor checked when
     * settlementWay holds another code, so it can carry an old value.
     */
    public Integer getAccountPeriod() {
        return accountPeriod;
    }

    /**
     * count comes back as the raw String; Integer.parseInt throws NumberFormatException if it
     * holds non-digit text, so check it before converting.
     */
    public String getCount() {
        return count;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getDeliveryTime() {
        return deliveryTime;
    }

    public Long getDepositRequire() {
        return depositRequire;
    }

    /**
     * Returns the code as a String, so "0" (first party pays) and "1" (second party pays) must be
     * matched as strings, and a null return means no freight choice was set.
     */
    public String getGoodsFreightWay() {
        return goodsFreightWay;
    }

    public Long getId() {
        return id;
    }

    public String getOfferDesc() {
        return offerDesc;
    }

    public Long getPrice() {
        return price;
    }

    public Integer getPriceType() {
        return priceType;
    }

    public String getSampleFreightWay() {
        return sampleFreightWay;
    }

    public String getSampleImg() {
        return sampleImg;
    }

    public String getSampleWay() {
        return sampleWay;
    }

    public String getSettlementWay() {
        return settlementWay;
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

    public Long getWorkInfoId() {
        return workInfoId;
    }

    public String getWorkingWay() {
        return workingWay;
    }

    public void setAcceptanceDetails(String acceptanceDetails) {
        this.acceptanceDetails = acceptanceDetails;
    }

    public void setAcceptanceType(String acceptanceType) {
        this.acceptanceType = acceptanceType;
    }

    public void setAcceptanceWay(String acceptanceWay) {
        this.acceptanceWay = acceptanceWay;
    }

    public void setAccountPeriod(Integer accountPeriod) {
        this.accountPeriod = accountPeriod;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDeliveryTime(Long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDepositRequire(Long depositRequire) {
        this.depositRequire = depositRequire;
    }

    public void setGoodsFreightWay(String goodsFreightWay) {
        this.goodsFreightWay = goodsFreightWay;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOfferDesc(String offerDesc) {
        this.offerDesc = offerDesc;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public void setPriceType(Integer priceType) {
        this.priceType = priceType;
    }

    public void setSampleFreightWay(String sampleFreightWay) {
        this.sampleFreightWay = sampleFreightWay;
    }

    public void setSampleImg(String sampleImg) {
        this.sampleImg = sampleImg;
    }

    public void setSampleWay(String sampleWay) {
        this.sampleWay = sampleWay;
    }

    public void setSettlementWay(String settlementWay) {
        this.settlementWay = settlementWay;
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

    public void setWorkInfoId(Long workInfoId) {
        this.workInfoId = workInfoId;
    }

    public void setWorkingWay(String workingWay) {
        this.workingWay = workingWay;
    }
}
