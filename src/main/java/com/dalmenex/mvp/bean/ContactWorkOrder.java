/*
 * Holds one link between a user and a work order, as boxed fields with plain getters and setters.
 * ContactWorkOrderRequest and ContactWorkOrderResponse both extend it, so any field added here
 * appears in queries and in results alike.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class ContactWorkOrder implements Serializable {
    private Long id;//	bigint(20)	N	记录自身的id序列,主键
    private Long createTime;//	time	N
    private Long userId;//	bigint(20)	Y	user_info表的id数据
    private Long workId;//	bigint(20)	Y	工单表id
    /**
     * deleteFlag is a Boolean rather than a boolean, so besides true and false it can be null;
     * code that unboxes it to test the flag throws NullPointerException on a record where it was
     * never set.
     */
    private Boolean deleteFlag;//	N	逻辑删除，0代表未删除，1代表删除状态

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
