/*
 * Holds the fields of one notification record through plain getters and setters with no checks,
 * and is Serializable. The string fields, including msgId and relationId, are stored exactly as
 * given, with no trimming or format checks.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class PushBean implements Serializable {
    /**
     * createTime is a primitive long, so a record whose time was never set reports 0 rather than
     * null. The same holds for the int fields id and userId.
     */
    private long createTime;
    private int id;
    private String msgContent;
    private String msgId;
    private String msgTitle;
    private String notifyCode;
    private String notifyTitle;
    private String relationId;
    /**
     * Unlike id and userId, status is a wrapper Integer, so it stays null until it is set. An
     * unboxing read such as int s = getStatus() throws NullPointerException in that case.
     */
    private Integer status;
    private int userId;

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getNotifyCode() {
        return notifyCode;
    }

    public String getNotifyTitle() {
        return notifyTitle;
    }

    public String getRelationId() {
        return relationId;
    }

    public Integer getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setNotifyCode(String notifyCode) {
        this.notifyCode = notifyCode;
    }

    public void setNotifyTitle(String notifyTitle) {
        this.notifyTitle = notifyTitle;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
