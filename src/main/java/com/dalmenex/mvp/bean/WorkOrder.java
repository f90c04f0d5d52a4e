/*
 * Holds one work order as a plain mutable record. Each private field has one getter and one setter
 * that read or write it with no checks, conversion or copying. Every field uses a boxed type, so
 * each starts as null and stays null until set, and callers must check for null before unboxing.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class WorkOrder implements Serializable {
    private String address;
    private String addressDetails;
    private Long createTimeStamp;
    private String desc;
    /**
     * The three Boolean flags isExamine, isRefresh and isStick keep the "is" prefix on the field,
     * but their accessors drop it (getExamine, setExamine and so on). JavaBeans-style tools
     * therefore see properties named examine, refresh and stick.
     */
    private Boolean isExamine;
    private Long id;
    private String img;
    private String industry;
    private String mobile;
    private String no;
    private Boolean isRefresh;
    private String remarks;
    private Boolean isStick;
    private String title;
    private Long updateTimeStamp;
    /**
     * The time values are Long, and this class fixes no unit for them; null means the value was
     * never set.
     */
    private Long usefulTimeStamp;
    private Long userId;
    /**
     * Integer rather than int, so a status that was never set stays null instead of reading as 0.
     */
    private Integer verifyStatus;
    private String workingWay;

    public String getAddress() {
        return address;
    }

    public String getAddressDetails() {
        return addressDetails;
    }

    public Long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the Boolean object itself. Using it directly in an if statement unboxes it, which
     * throws NullPointerException when the flag was never set.
     */
    public Boolean getExamine() {
        return isExamine;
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

    public void setCreateTimeStamp(Long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Assigns through the bare field name because the parameter is called examine, not isExamine,
     * so no "this." qualifier is needed.
     */
    public void setExamine(Boolean examine) {
        isExamine = examine;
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
