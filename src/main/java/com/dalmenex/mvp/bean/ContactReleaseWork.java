/*
 * Records one contact between a user and a work item: userId, workId, its own id, a creation time
 * and a delete flag, all boxed and nullable.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class ContactReleaseWork implements Serializable {
    private Long createTime;
    /**
     * Boxed Boolean, so it has three states: true, false, and null when it was never set.
     */
    private Boolean deleteFlag;
    private Long id;
    private Long userId;
    private Long workId;

    public Long getCreateTime() {
        return createTime;
    }

    public Boolean getDeleteFlag() {
        return deleteFlag;
    }

    public Long getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getWorkId() {
        return workId;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDeleteFlag(Boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setWorkId(Long workId) {
        this.workId = workId;
    }
}
