/*
 * Serializable request holder for one complaint, carrying its type, text, order number, remark,
 * target id and user id through plain getters and setters with no checks.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class ComplaintTypeRequest implements Serializable {


    private String complaintType;


    private String content;


    private String orderNo;


    private String remark;


    /**
     * Boxed Long, like userId, so it stays null until set, and unboxing an unset value into a long
     * throws NullPointerException.
     */
    private Long targetId;


    private Long userId;


    public String getComplaintType() {
        return complaintType;
    }


    public String getContent() {
        return content;
    }


    public String getOrderNo() {
        return orderNo;
    }


    public String getRemark() {
        return remark;
    }


    public Long getTargetId() {
        return targetId;
    }


    public Long getUserId() {
        return userId;
    }


    public void setComplaintType(String complaintType) {
        this.complaintType = complaintType;
    }


    public void setContent(String content) {
        this.content = content;
    }


    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }


    public void setRemark(String remark) {
        this.remark = remark;
    }


    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
