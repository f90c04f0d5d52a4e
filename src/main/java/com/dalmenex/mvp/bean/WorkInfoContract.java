/*
 * Models one contract between a first party and a second party, tied to a work item by workInfoId
 * and workInfoNo and to a quote by offerId. It repeats the term fields of WorkInfoOffer with the
 * same names and types, but splits that class's single deposit into one requirement per party and
 * adds each party's name, card number and mobile. Progress is held in three separate fields, and
 * nothing here keeps them in step.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * @Description: WorkInfoContract详情 中的合同 结构
 */
public class WorkInfoContract implements Serializable {
    private Long id;
    private String workInfoNo;
    private Long workInfoId;
    private Long offerId;
    private String contractNo;
    /**
     * These two ids name the parties; the name, card number and mobile fields below are separate
     * values kept alongside them, and nothing here ties them to the user each id refers to.
     */
    private Long firstPartUserId;
    private Long secondPartUserId;
    // 甲乙双方的姓名、证件号、手机号
    private String firstPartUserName;
    private String firstPartUserCardNo;
    private String firstPartUserMobile;
    private String secondPartUserName;
    private String secondPartUserCardNo;
    private String secondPartUserMobile;
    //    代币id  0:普通 1:特殊
    private Integer priceType;
    /**
     * price is a whole-number Long, so it cannot hold a fraction directly; priceType travels
     * beside it and is never checked against it here.
     */
    private Long price;
    // 甲乙双方的押金要求
    private Long firstPartDepositRequire;
    private Long secondPartDepositRequire;
    //  status 0-已取消 1-详情已提交 2-乙方已同意报价 3-合同详情已提交 4-合同已签订 5-甲方预付完成 6-乙方提交交付/服务 7-甲方验收 8-甲方支付款项 9-乙方确认完成
    private String statusCode;
    private String statusDesc;
    /**
     * status is a boxed Integer: status == 4 unboxes it and throws NullPointerException when it is
     * null, so test for null first or use Integer.valueOf(4).equals(status).
     */
    private Integer status;
    private Long createTime;
    private Long updateTime;
    //  accountPeriod 账期
    private Integer accountPeriod;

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
    //  workingWay 作业方式  1:线上作业 2:线下作业
    private String workingWay;
    // acceptanceWay 验收方式
    private String acceptanceWay;
    // acceptanceDetails 验收清单
    private String acceptanceDetails;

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

    public String getContractNo() {
        return contractNo;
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

    public Long getFirstPartUserId() {
        return firstPartUserId;
    }

    public String getGoodsFreightWay() {
        return goodsFreightWay;
    }

    public Long getId() {
        return id;
    }

    public String getOfferDesc() {
        return offerDesc;
    }

    public Long getOfferId() {
        return offerId;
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

    public Long getSecondPartUserId() {
        return secondPartUserId;
    }

    public String getSettlementWay() {
        return settlementWay;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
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

    /**
     * offerDesc and acceptanceType are declared among the methods, but they are ordinary instance
     * fields like the rest; declaration order has no effect on access, defaults or serialization.
     */
    private String offerDesc;
    // acceptanceType 验收类型
    private String acceptanceType;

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

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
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

    public void setFirstPartDepositRequire(Long firstPartDepositRequire) {
        this.firstPartDepositRequire = firstPartDepositRequire;
    }

    public void setFirstPartUserId(Long firstPartUserId) {
        this.firstPartUserId = firstPartUserId;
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

    public void setOfferId(Long offerId) {
        this.offerId = offerId;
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

    public void setSecondPartDepositRequire(Long secondPartDepositRequire) {
        this.secondPartDepositRequire = secondPartDepositRequire;
    }

    public void setSecondPartUserId(Long secondPartUserId) {
        this.secondPartUserId = secondPartUserId;
    }

    public void setSettlementWay(String settlementWay) {
        this.settlementWay = settlementWay;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWorkInfoId(Long workInfoId) {
        this.workInfoId = workInfoId;
    }

    public void setWorkInfoNo(String workInfoNo) {
        this.workInfoNo = workInfoNo;
    }

    public void setWorkingWay(String workingWay) {
        this.workingWay = workingWay;
    }

    /**
     * The party detail getters return the stored strings as they are, including card number and
     * mobile, with no masking applied here.
     */
    public String getFirstPartUserName() {
        return firstPartUserName;
    }

    public String getFirstPartUserCardNo() {
        return firstPartUserCardNo;
    }

    public String getFirstPartUserMobile() {
        return firstPartUserMobile;
    }

    public String getSecondPartUserName() {
        return secondPartUserName;
    }

    public String getSecondPartUserCardNo() {
        return secondPartUserCardNo;
    }

    public String getSecondPartUserMobile() {
        return secondPartUserMobile;
    }

    public void setFirstPartUserName(String firstPartUserName) {
        this.firstPartUserName = firstPartUserName;
    }

    public void setFirstPartUserCardNo(String firstPartUserCardNo) {
        this.firstPartUserCardNo = firstPartUserCardNo;
    }

    public void setFirstPartUserMobile(String firstPartUserMobile) {
        this.firstPartUserMobile = firstPartUserMobile;
    }

    public void setSecondPartUserName(String secondPartUserName) {
        this.secondPartUserName = secondPartUserName;
    }

    public void setSecondPartUserCardNo(String secondPartUserCardNo) {
        this.secondPartUserCardNo = secondPartUserCardNo;
    }

    public void setSecondPartUserMobile(String secondPartUserMobile) {
        this.secondPartUserMobile = secondPartUserMobile;
    }

}
