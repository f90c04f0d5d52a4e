/*
 * Serializable cart header: id, userId and createTime are read-write. updateTime can be set but
 * has no getter, so it only goes out.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class GiftCart implements Serializable {
    private Long id;
    private Long userId;
    private Long createTime;
    private Long updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
