/*
 * Holds a user's basic profile (id, mobile, real name, sex, avatar, status, and creation and
 * update times) as a serializable bean with direct accessors. UserDetailsInfo extends it with
 * statistics and verification fields, and StickApplyResponse holds one as its user.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class UserBaseInfo implements Serializable {

    /**
     * All fields are wrapper types and default to null. sex and status are Integer codes whose
     * meanings are not defined here.
     */
    private Long id;
    private String mobile;
    private String realName;
    private Integer sex;
    private String avatar;
    private Integer status;
    private Long createtime;
    private Long updatetime;

    public String getAvatar() {
        return avatar;
    }

    public Long getCreatetime() {
        return createtime;
    }

    public Long getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRealName() {
        return realName;
    }

    public Integer getSex() {
        return sex;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getUpdatetime() {
        return updatetime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdatetime(Long updatetime) {
        this.updatetime = updatetime;
    }
}
