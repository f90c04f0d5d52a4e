/*
 * Serializable request holding a Long work info id and an Integer work info type. Both are
 * wrappers, so either reads null until set.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class GetFailureReasonRequest implements Serializable {
    private Long workInfoId;
    private Integer workInfoType;

    public Long getWorkInfoId() {
        return workInfoId;
    }

    public Integer getWorkInfoType() {
        return workInfoType;
    }

    public void setWorkInfoId(Long workInfoId) {
        this.workInfoId = workInfoId;
    }

    public void setWorkInfoType(Integer workInfoType) {
        this.workInfoType = workInfoType;
    }

}
