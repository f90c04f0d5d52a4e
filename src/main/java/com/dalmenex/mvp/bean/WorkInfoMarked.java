/*
 * Records one user's mark on one work item, identified by its own id, with a work type, an open or
 * closed state and a creation time; it is a plain serializable bean with no logic.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class WorkInfoMarked implements Serializable {
    private Long workInfoId;//工作信息ID

    private Long userId;//用户Id
    // 作品类型
    private Integer workType;

    /*
    0：关闭/取消
    1：打开
     */
    private Integer state;

    /**
     * setWorkType sits before the id and createtime fields, but declaration order has no effect,
     * and getWorkType further down reads the same field.
     */
    public void setWorkType(Integer workType) {
        this.workType = workType;
    }

    private Long id;
    private Long createtime;

    public Long getCreatetime() {
        return createtime;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getId() {
        return id;
    }

    public Long getWorkInfoId() {
        return workInfoId;
    }

    public Integer getWorkType() {
        return workType;
    }

    public Integer getState() {
        return state;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setWorkInfoId(Long workInfoId) {
        this.workInfoId = workInfoId;
    }
}
