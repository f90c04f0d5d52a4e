/*
 * Payment request built on PayOrder, adding a payment password, a device type, a WeChat openId,
 * extended display days and a version number, each null until set. It implements Serializable
 * directly and adds no logic beyond its accessors.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class PayRequest extends PayOrder implements Serializable{
    /**
     * Held as a plain String and returned unchanged by getPassword; because the field is not
     * transient, Java serialization of this bean includes it.
     */
    private String password;//支付密码
    private Integer deviceType;//设备类型
    private String openId;//微信openId
    private Integer extendedShowDays;//展示天数
    private Integer version;//版本

    public Integer getDeviceType() {
        return deviceType;
    }

    public Integer getExtendedShowDays() {
        return extendedShowDays;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPassword() {
        return password;
    }

    public Integer getVersion() {
        return version;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setExtendedShowDays(Integer extendedShowDays) {
        this.extendedShowDays = extendedShowDays;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
