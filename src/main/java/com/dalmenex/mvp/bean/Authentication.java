/*
 * Holds one verification record for a user id. It has personal fields (real name, avatar, ID card
 * number, and front and back card images) and company fields (name, social unified code, phone,
 * address, business licence, gate and office images). It also holds an audit status and opinion,
 * and create and update times. Fields are primitives or Strings with plain accessors, so unset
 * ints and times read as 0 and unset strings as null. No setter trims or validates, so personal
 * and company fields can be filled in any combination.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class Authentication implements Serializable {

    private int id;

    /**
     * An int userId, while AccountBank and Advice use Long, so values above Integer.MAX_VALUE
     * cannot be held here.
     */
    private int userId;

    private String realName;

    private String avatar;

    /**
     * Stored as given; no format or length check is made on the card number.
     */
    private String idCardNo;

    private String idCardImgFront;

    private String idCardImgBack;

    private String companyName;

    private String socialUnifiedCode;

    private String companyPhone;

    private String companyAddress;

    private String businessLicenseImg;

    private String gateImg;

    private String officeImg;

    /**
     * Lowercase createtime and updatetime, as in Advertisement and unlike createTime elsewhere;
     * serializers keyed on accessor names will use these spellings.
     */
    private long createtime;

    private long updatetime;

    /**
     * Plain int, so 0 is both the default for an unset record and a possible code, and callers
     * cannot tell the two apart here.
     */
    private int auditStatus;

    /**
     * Free text kept apart from auditStatus; nothing clears it when the status changes.
     */
    private String auditOpinion;

    public String getAuditOpinion() {
        return auditOpinion;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBusinessLicenseImg() {
        return businessLicenseImg;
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

    public long getCreatetime() {
        return createtime;
    }

    public String getGateImg() {
        return gateImg;
    }

    public int getId() {
        return id;
    }

    public String getIdCardImgBack() {
        return idCardImgBack;
    }

    public String getIdCardImgFront() {
        return idCardImgFront;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getOfficeImg() {
        return officeImg;
    }

    public String getRealName() {
        return realName;
    }

    public String getSocialUnifiedCode() {
        return socialUnifiedCode;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public int getUserId() {
        return userId;
    }

    public void setAuditOpinion(String auditOpinion) {
        this.auditOpinion = auditOpinion;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBusinessLicenseImg(String businessLicenseImg) {
        this.businessLicenseImg = businessLicenseImg;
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

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setGateImg(String gateImg) {
        this.gateImg = gateImg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdCardImgBack(String idCardImgBack) {
        this.idCardImgBack = idCardImgBack;
    }

    public void setIdCardImgFront(String idCardImgFront) {
        this.idCardImgFront = idCardImgFront;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setOfficeImg(String officeImg) {
        this.officeImg = officeImg;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSocialUnifiedCode(String socialUnifiedCode) {
        this.socialUnifiedCode = socialUnifiedCode;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
