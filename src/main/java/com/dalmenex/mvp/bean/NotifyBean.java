/*
 * Holds one notification as plain fields: a notice id and user id, a creation time, a message
 * title and body, a notify code and title, and a relationId string, each behind a getter and
 * setter that neither checks nor links values.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class NotifyBean implements Serializable {

    /**
     * Raw long with no unit conversion here; unset, it reads 0.
     */
    private long createTime;
    private int id;
    private String msgContent;
    private String msgTitle;
    private String notifyCode;
    private String notifyTitle;
    /**
     * Text while id and userId are ints, so matching it against an int id needs parsing and a path
     * for text that is not a number.
     */
    private String relationId;
    private int userId;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getNotifyCode() {
        return notifyCode;
    }

    public void setNotifyCode(String notifyCode) {
        this.notifyCode = notifyCode;
    }

    public String getNotifyTitle() {
        return notifyTitle;
    }

    public void setNotifyTitle(String notifyTitle) {
        this.notifyTitle = notifyTitle;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
