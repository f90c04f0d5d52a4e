/*
 * Same shape as CheckReleaseWork except that userId is a Long here. The caller sets userId and
 * workId, while id and createTime are read-only.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class CheckWorkOrder implements Serializable {
    private Long id;
    private Long userId;
    private Long workId;
    private Long createTime;

    public Long getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setWorkId(Long workId) {
        this.workId = workId;
    }

    public Long getCreateTime() {
        return createTime;
    }
}
