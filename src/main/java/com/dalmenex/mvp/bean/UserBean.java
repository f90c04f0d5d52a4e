/*
 * Serializable user profile. Most fields are read-only and arrive through deserialization. Setters
 * exist only for verifyStatus, comVerifyStatus, company name, address and phone, hasAccountPsw,
 * balanceMoney, beans and depositCount, so only those can be changed on a local copy. Every field
 * is boxed or a String, so any getter may return null and unboxing needs a check.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    private Integer id;
    private String mobile;
    private String realName;
    private String avatar;
    private Integer sex;
    private String weChatNickName;
    private String qqNickName;
    /**
     * Three separate verification statuses are kept as Integer codes: userVerifyStatus is
     * read-only, while verifyStatus and comVerifyStatus have setters.
     */
    private Integer userVerifyStatus;
    private Integer verifyStatus;
    private Integer comVerifyStatus;
    private String companyName;
    private String companyRegionName;
    private String companyAddress;
    private String companyPhone;
    /**
     * An Integer code, not a boolean; its values are not interpreted here.
     */
    private Integer enterpriseSwitches;
    /**
     * These Booleans can be null, true or false, so Boolean.TRUE.equals tests them without risking
     * an unboxing error.
     */
    private Boolean hasEnterpriseInfo;
    private Boolean hasDefaultAddress;
    private Boolean hasAccountPsw;
    private Boolean withValidBeanCard;
    /**
     * Amounts are held as Long; this class applies no unit or scaling.
     */
    private Long balanceMoney;
    private Long beans;
    private Long depositCount;
    /**
     * No setter, unlike depositCount, so this keeps its deserialized value.
     */
    private Long depositFrozenCount;
    private Integer reputationScore;
    /**
     * A Double, so it may be fractional or null.
     */
    private Double userAverageScoreAVG;
    private Integer orderCnt;
    private Integer releaseWorkCnt;
    /**
     * Spelled with a lowercase t; Gson fills it only from a key spelled exactly createtime.
     */
    private Long createtime;

    public Integer getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRealName() {
        return realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public Integer getSex() {
        return sex;
    }

    public String getWeChatNickName() {
        return weChatNickName;
    }

    public String getQqNickName() {
        return qqNickName;
    }

    public Integer getUserVerifyStatus() {
        return userVerifyStatus;
    }

    public Integer getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(Integer verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public Integer getComVerifyStatus() {
        return comVerifyStatus;
    }

    public void setComVerifyStatus(Integer comVerifyStatus) {
        this.comVerifyStatus = comVerifyStatus;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyRegionName() {
        return companyRegionName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public Integer getEnterpriseSwitches() {
        return enterpriseSwitches;
    }

    public Boolean getHasEnterpriseInfo() {
        return hasEnterpriseInfo;
    }

    public Boolean getHasDefaultAddress() {
        return hasDefaultAddress;
    }

    public Boolean getHasAccountPsw() {
        return hasAccountPsw;
    }

    public void setHasAccountPsw(Boolean hasAccountPsw) {
        this.hasAccountPsw = hasAccountPsw;
    }

    public Boolean getWithValidBeanCard() {
        return withValidBeanCard;
    }

    public Long getBalanceMoney() {
        return balanceMoney;
    }

    public void setBalanceMoney(Long balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public Long getBeans() {
        return beans;
    }

    public void setBeans(Long beans) {
        this.beans = beans;
    }

    public Long getDepositCount() {
        return depositCount;
    }

    public void setDepositCount(Long depositCount) {
        this.depositCount = depositCount;
    }

    public Long getDepositFrozenCount() {
        return depositFrozenCount;
    }

    public Integer getReputationScore() {
        return reputationScore;
    }

    public Double getUserAverageScoreAVG() {
        return userAverageScoreAVG;
    }

    public Integer getOrderCnt() {
        return orderCnt;
    }

    public Integer getReleaseWorkCnt() {
        return releaseWorkCnt;
    }

    public Long getCreatetime() {
        return createtime;
    }
}
