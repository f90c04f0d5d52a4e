/*
 * Carries one posted work item as a flat set of nullable fields with plain getters and setters. It
 * is the base class of ReleaseWorkRequest and ReleaseWorkSimpleResponse, so every field here also
 * travels in those request and response objects. totalPrice, unitPrice, depositRequire and the
 * timestamp fields are Long, and count is a String, so no arithmetic or conversion happens inside
 * the class. Every field is a wrapper or a String, so any of them can be null and must be checked
 * before unboxing.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class ReleaseWork implements Serializable {
    private String address;
    private String addressDetails;
    /**
     * count is a String rather than a number. Any arithmetic on it needs parsing first, and
     * parsing fails on non-numeric text.
     */
    private String count;
    private Long createTimeStamp;
    private Long deliveryTimeStamp;
    private Long depositRequire;
    private String desc;
    private String factoryRequire;
    private Long id;
    private String img;
    private String industry;
    /**
     * These three flags are Boolean wrappers rather than primitives, so each can be null. A check
     * such as if (getStick()) throws NullPointerException when the flag is unset.
     */
    private Boolean isExamine;
    private Boolean isRefresh;
    private Boolean isStick;
    private String mobile;
    private String no;
    private String remarks;
    private String title;
    /**
     * totalPrice and unitPrice are stored independently. Nothing here recomputes one from the
     * other or from count, so setting one leaves the others unchanged.
     */
    private Long totalPrice;
    private Integer type;
    private String unit;
    private Long unitPrice;
    private Long updateTimeStamp;
    private Long usefulTimeStamp;
    /**
     * userId is a Long here, whereas PushBean keeps userId as an int, so values passed between the
     * two need a conversion.
     */
    private Long userId;
    private Integer verifyStatus;//审核状态
    private String workingWay;

    public String getAddress() {
        return address;
    }

    public String getAddressDetails() {
        return addressDetails;
    }


    public String getCount() {
        return count;
    }

    public Long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public Long getDeliveryTimeStamp() {
        return deliveryTimeStamp;
    }

    public Long getDepositRequire() {
        return depositRequire;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The accessor pairs getExamine and setExamine wrap the field isExamine, so name-based mapping
     * sees a property called examine rather than isExamine. getRefresh and getStick follow the
     * same pattern.
     */
    public Boolean getExamine() {
        return isExamine;
    }

    public String getFactoryRequire() {
        return factoryRequire;
    }

    public Long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIndustry() {
        return industry;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNo() {
        return no;
    }

    public Boolean getRefresh() {
        return isRefresh;
    }

    public String getRemarks() {
        return remarks;
    }

    public Boolean getStick() {
        return isStick;
    }

    public String getTitle() {
        return title;
    }

    public Long getTotalPrice() {
        return totalPrice;
    }

    public Integer getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public Long getUnitPrice() {
        return unitPrice;
    }

    public Long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public Long getUsefulTimeStamp() {
        return usefulTimeStamp;
    }

    public Long getUserId() {
        return userId;
    }

    public Integer getVerifyStatus() {
        return verifyStatus;
    }

    public String getWorkingWay() {
        return workingWay;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
    }


    public void setCount(String count) {
        this.count = count;
    }

    public void setCreateTimeStamp(Long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public void setDeliveryTimeStamp(Long deliveryTimeStamp) {
        this.deliveryTimeStamp = deliveryTimeStamp;
    }

    public void setDepositRequire(Long depositRequire) {
        this.depositRequire = depositRequire;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The assignment needs no this. prefix because the parameter is named examine and does not
     * shadow the field isExamine.
     */
    public void setExamine(Boolean examine) {
        isExamine = examine;
    }

    public void setFactoryRequire(String factoryRequire) {
        this.factoryRequire = factoryRequire;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setRefresh(Boolean refresh) {
        isRefresh = refresh;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStick(Boolean stick) {
        isStick = stick;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitPrice(Long unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setUpdateTimeStamp(Long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    public void setUsefulTimeStamp(Long usefulTimeStamp) {
        this.usefulTimeStamp = usefulTimeStamp;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setVerifyStatus(Integer verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public void setWorkingWay(String workingWay) {
        this.workingWay = workingWay;
    }
}
