/*
 * Serializable holder for a creation time, two strings and two int ids, with a toString that
 * prints every field.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class EmInfo implements Serializable {

    /**
     * Primitive long, so an unset value reads as 0 rather than null.
     */
    private long createTime;
    private String emId;
    private String emPsw;
    private int id;
    private int userId;

    public long getCreateTime() {
        return createTime;
    }

    public String getEmId() {
        return emId;
    }

    public String getEmPsw() {
        return emPsw;
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEmId(String emId) {
        this.emId = emId;
    }

    public void setEmPsw(String emPsw) {
        this.emPsw = emPsw;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Concatenates the fields in declaration order and quotes the two strings. A fresh
        // instance prints EmInfo{createTime=0, emId='null', emPsw='null', id=0, userId=0}, because
        // unset strings render as null.
        return "EmInfo{" +
                "createTime=" + createTime +
                ", emId='" + emId + '\'' +
                ", emPsw='" + emPsw + '\'' +
                ", id=" + id +
                ", userId=" + userId +
                '}';
    }
}
