/*
 * Serializable record: the caller sets userId and workId, while id and createTime are only read
 * back, so they come from deserialization. workId cannot be read back.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class CheckReleaseWork implements Serializable {
    private Long id;
    private Integer userId;
    private Long workId;
    private Long createTime;

    public Long getId() {
        return id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setWorkId(Long workId) {
        this.workId = workId;
    }

    public Long getCreateTime() {
        return createTime;
    }
}
