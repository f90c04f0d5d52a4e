/*
 * Holds one contract record tied to a work item by id and number, with price, account period,
 * settlement, acceptance, delivery, sample and freight details, status, timestamps and two deposit
 * amounts. Getters return fields as stored. Every String setter trims surrounding whitespace and
 * passes null through, while the numeric setters store their argument unchanged. Text read back
 * has therefore already been trimmed whenever it came in through a setter.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class TaskWorkContractPre implements Serializable {
    private Long id;
    private String workInfoNo;
    private Long workInfoId;
    private Long price;
    private Integer priceType;
    /**
     * count is held as a String, so its setter trims it like the other text fields instead of
     * storing it unchanged like price and accountPeriod.
     */
    private String count;
    private Integer accountPeriod;
    private String settlementWay;
    private String acceptanceWay;
    private String acceptanceType;
    private String acceptanceDetails;
    private Long deliveryTime;
    private Integer status;
    private String workingWay;
    private String sampleWay;
    private String goodsFreightWay;
    private String sampleFreightWay;
    private String sampleImg;
    private Long createTime;
    private Long updateTime;
    /**
     * The two deposit amounts are Long values with no setter logic, so null means not set, and no
     * rule here ties them to price.
     */
    private Long firstPartDepositRequire;
    private Long secondPartDepositRequire;

    public String getAcceptanceDetails() {
        return acceptanceDetails;
    }

    public String getAcceptanceType() {
        return acceptanceType;
    }

    public String getAcceptanceWay() {
        return acceptanceWay;
    }

    public Integer getAccountPeriod() {
        return accountPeriod;
    }

    public String getCount() {
        return count;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getDeliveryTime() {
        return deliveryTime;
    }

    public Long getFirstPartDepositRequire() {
        return firstPartDepositRequire;
    }

    public String getGoodsFreightWay() {
        return goodsFreightWay;
    }

    public Long getId() {
        return id;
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

    public Long getSecondPartDepositRequire() {
        return secondPartDepositRequire;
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

    public Long getWorkInfoId() {
        return workInfoId;
    }

    public String getWorkInfoNo() {
        return workInfoNo;
    }

    public String getWorkingWay() {
        return workingWay;
    }

    public void setAcceptanceDetails(String acceptanceDetails) {
        // Trims only on the way in: null stays null, "  abc " is stored as "abc", and a string of
        // only spaces becomes empty rather than null. A value placed in the field by any route
        // other than this setter is not trimmed.
        this.acceptanceDetails = acceptanceDetails == null ? null : acceptanceDetails.trim();
    }

    public void setAcceptanceType(String acceptanceType) {
        this.acceptanceType = acceptanceType == null ? null : acceptanceType.trim();
    }

    public void setAcceptanceWay(String acceptanceWay) {
        this.acceptanceWay = acceptanceWay == null ? null : acceptanceWay.trim();
    }

    public void setAccountPeriod(Integer accountPeriod) {
        this.accountPeriod = accountPeriod;
    }

    public void setCount(String count) {
        // Example: setCount(" 3 ") stores "3", and getCount then returns "3", not the padded
        // argument.
        this.count = count == null ? null : count.trim();
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDeliveryTime(Long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setFirstPartDepositRequire(Long firstPartDepositRequire) {
        this.firstPartDepositRequire = firstPartDepositRequire;
    }

    public void setGoodsFreightWay(String goodsFreightWay) {
        this.goodsFreightWay = goodsFreightWay == null ? null : goodsFreightWay.trim();
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPrice(Long price) {
        // Numeric setters do no trimming or checks, so a negative or null price is stored as
        // given.
        this.price = price;
    }

    public void setPriceType(Integer priceType) {
        this.priceType = priceType;
    }

    public void setSampleFreightWay(String sampleFreightWay) {
        this.sampleFreightWay = sampleFreightWay == null ? null : sampleFreightWay.trim();
    }

    public void setSampleImg(String sampleImg) {
        // The image string is trimmed like the other text fields, so leading or trailing spaces
        // are dropped before storage.
        this.sampleImg = sampleImg == null ? null : sampleImg.trim();
    }

    public void setSampleWay(String sampleWay) {
        this.sampleWay = sampleWay == null ? null : sampleWay.trim();
    }

    public void setSecondPartDepositRequire(Long secondPartDepositRequire) {
        this.secondPartDepositRequire = secondPartDepositRequire;
    }

    public void setSettlementWay(String settlementWay) {
        this.settlementWay = settlementWay == null ? null : settlementWay.trim();
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWorkInfoId(Long workInfoId) {
        this.workInfoId = workInfoId;
    }

    public void setWorkInfoNo(String workInfoNo) {
        this.workInfoNo = workInfoNo == null ? null : workInfoNo.trim();
    }

    public void setWorkingWay(String workingWay) {
        this.workingWay = workingWay == null ? null : workingWay.trim();
    }
}
