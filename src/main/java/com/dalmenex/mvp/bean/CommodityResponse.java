/*
 * Carries one commodity record plus values ready for display: readable names for its class, type,
 * industry and status, a short address, a prompt text, a paid amount, a carrier name, a marked
 * value and the attached user details. It inherits every base commodity field from Commodity and
 * adds only plain accessors. Instances are filled through the setters or by field mapping, and the
 * values are read back unchanged.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class CommodityResponse extends Commodity implements Serializable {
    /**
     * Boxed Long, so null means no amount was supplied, and toString then prints the word null
     * rather than zero.
     */
    private Long amountPayForShow;// 实际支付金额
    private String carrierName;
    private String commodityClassName; //物资分类名字
    private String commodityTypeName; //物资类型名字
    private String industryName; //行业信息
    /**
     * Boxed Integer kept exactly as given, with no check on its value. It is the one own field
     * that toString does not print.
     */
    private Integer marked;// 是否被关注
    private String promptInfo; //货物提醒信息
    private String shortAddress;   //文字卖地
    private String statusName;    //发布状态
    /**
     * Nested details object stored by reference, so changes made through the getter's result also
     * show in this response.
     */
    private UserDetailsInfo userDetailsInfo;

    public Long getAmountPayForShow() {
        return amountPayForShow;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public String getCommodityClassName() {
        return commodityClassName;
    }

    public String getCommodityTypeName() {
        return commodityTypeName;
    }

    public String getIndustryName() {
        return industryName;
    }

    public Integer getMarked() {
        return marked;
    }

    public String getPromptInfo() {
        return promptInfo;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public String getStatusName() {
        return statusName;
    }

    public UserDetailsInfo getUserDetailsInfo() {
        return userDetailsInfo;
    }

    public void setAmountPayForShow(Long amountPayForShow) {
        this.amountPayForShow = amountPayForShow;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setCommodityClassName(String commodityClassName) {
        this.commodityClassName = commodityClassName;
    }

    public void setCommodityTypeName(String commodityTypeName) {
        this.commodityTypeName = commodityTypeName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setMarked(Integer marked) {
        this.marked = marked;
    }

    public void setPromptInfo(String promptInfo) {
        this.promptInfo = promptInfo;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setUserDetailsInfo(UserDetailsInfo userDetailsInfo) {
        this.userDetailsInfo = userDetailsInfo;
    }

    @Override
    public String toString() {
        // Prints the own fields in a fixed order, then appends whatever Commodity.toString returns
        // after the closing brace and a space, so base fields come last in a log line.
        return "CommodityResponse{" +
                "shortAddress='" + shortAddress + '\'' +
                ", industryName='" + industryName + '\'' +
                ", statusName='" + statusName + '\'' +
                ", commodityClassName='" + commodityClassName + '\'' +
                ", commodityTypeName='" + commodityTypeName + '\'' +
                ", amountPayForShow=" + amountPayForShow +
                ", promptInfo='" + promptInfo + '\'' +
                ", userDetailsInfo=" + userDetailsInfo +
                ", carrierName='" + carrierName + '\'' +
                "} " + super.toString();
    }
}
