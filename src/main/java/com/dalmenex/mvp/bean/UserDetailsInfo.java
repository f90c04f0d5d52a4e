/*
 * Extends the basic user profile with order and release counts, a dispute rate, reputation and
 * average scores, three verification status codes, an identity number, company name, address and
 * phone, a flag for enterprise info and a deposit count. Every added member is a plain getter or
 * setter, so no value is computed here.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * user-details
 *
 */
public class UserDetailsInfo extends UserBaseInfo implements Serializable {
    /**
     * All added fields are wrappers and are null until set, so a missing count or score can be
     * told apart from zero.
     */
    private Integer orderCnt;
    /**
     * rateOfDispute and userAverageScoreAVG are Double, so they hold fractional values as given,
     * with the usual floating-point rounding. Nothing here limits their range.
     */
    private Double rateOfDispute;
    /**
     * userVerifyStatus, verifyStatus and comVerifyStatus are three separate Integer fields with
     * their own accessors, so setting one never changes the others.
     */
    private Integer userVerifyStatus;
    private Integer reputationScore;
    private Integer verifyStatus;//": 1,//实名认证",
    private String cardNo;//": "身份证号",
    /**
     * The field is a Boolean wrapper, so its getter is named getHasEnterpriseInfo rather than
     * isHasEnterpriseInfo. It may return null, and unboxing that null in an if test throws
     * NullPointerException.
     */
    private Boolean hasEnterpriseInfo;//": true,//是否存在企业信息（true：已完善 false：未完善）",
    private Integer comVerifyStatus;//": 1,//企业认证",
    private String companyName;//": "哈哈企业",
    private String companyAddress;//": "哈哈企业地址",
    private String companyPhone;//": "哈哈企业电话",
    private Long depositCount;//": 1,//保证金",

    private Double userAverageScoreAVG;
    private Integer releaseWorkCnt;



    public String getCardNo() {
        return cardNo;
    }

    public Integer getComVerifyStatus() {
        return comVerifyStatus;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public Long getDepositCount() {
        return depositCount;
    }

    public Boolean getHasEnterpriseInfo() {
        return hasEnterpriseInfo;
    }

    public Integer getOrderCnt() {
        return orderCnt;
    }

    public Double getRateOfDispute() {
        return rateOfDispute;
    }

    public Integer getReleaseWorkCnt() {
        return releaseWorkCnt;
    }

    public Integer getReputationScore() {
        return reputationScore;
    }

    public Double getUserAverageScoreAVG() {
        return userAverageScoreAVG;
    }

    public Integer getUserVerifyStatus() {
        return userVerifyStatus;
    }

    public Integer getVerifyStatus() {
        return verifyStatus;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setComVerifyStatus(Integer comVerifyStatus) {
        this.comVerifyStatus = comVerifyStatus;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public void setDepositCount(Long depositCount) {
        this.depositCount = depositCount;
    }

    public void setHasEnterpriseInfo(Boolean hasEnterpriseInfo) {
        this.hasEnterpriseInfo = hasEnterpriseInfo;
    }

    public void setOrderCnt(Integer orderCnt) {
        this.orderCnt = orderCnt;
    }

    public void setRateOfDispute(Double rateOfDispute) {
        this.rateOfDispute = rateOfDispute;
    }

    public void setReleaseWorkCnt(Integer releaseWorkCnt) {
        this.releaseWorkCnt = releaseWorkCnt;
    }

    public void setReputationScore(Integer reputationScore) {
        this.reputationScore = reputationScore;
    }

    public void setUserAverageScoreAVG(Double userAverageScoreAVG) {
        this.userAverageScoreAVG = userAverageScoreAVG;
    }

    public void setUserVerifyStatus(Integer userVerifyStatus) {
        this.userVerifyStatus = userVerifyStatus;
    }

    public void setVerifyStatus(Integer verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
