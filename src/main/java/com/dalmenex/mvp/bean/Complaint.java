/*
 * Serializable complaint record that doubles as a selectable row. Most fields are read-write,
 * targetId and orderNo are write-only, and status and updateTime are read-only. check marks the
 * selection.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class Complaint implements Serializable {
    private Integer id;
    private String type;
    private Long targetId;
    private String orderNo;
    private String content;
    private String remark;
    private Integer status;
    private Long updateTime;
    /**
     * Primitive boolean, so it is false unless set, including after deserialization of a reply
     * that lacks it.
     */
    private boolean check;

    /**
     * The no-arg constructor keeps every field at its default; Gson uses such a constructor when
     * one exists.
     */
    public Complaint() {
    }

    /**
     * A reason row of the older complaint screen: its text and whether it is chosen.
     */
    public Complaint(String content, boolean check) {
        // id, type and the other fields stay null here.
        this.content = content;
        this.check = check;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isCheck() {
        return check;
    }
}
