/*
 * Mutable, Serializable response object describing one customer service entry: names,
 * custServiceAwater, huanxId and serviceId strings, an int id and status, creation and
 * modification fields, and an isChat flag. Every field has a getter and setter that store the
 * value unchanged. There is no toString override, so printing an instance shows only the class
 * name and hash code.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class CustServiceResponse implements Serializable {

    private String createName;
    private long createTime;
    private String custServiceAwater;
    private String custServiceName;
    private String huanxId;
    private int id;
    /**
     * modifyName is typed Object, unlike createName, so it can hold any value including null, and
     * callers must check its type before treating it as text.
     */
    private Object modifyName;
    private long modifyTime;
    private String serviceId;
    private int status;
    /**
     * The boolean field is named isChat, so its accessors are isChat() and setChat(boolean). It
     * defaults to false until set.
     */
    private boolean isChat;

    public String getCreateName() {
        return createName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCustServiceAwater() {
        return custServiceAwater;
    }

    public String getCustServiceName() {
        return custServiceName;
    }

    public String getHuanxId() {
        return huanxId;
    }

    public int getId() {
        return id;
    }

    public Object getModifyName() {
        return modifyName;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getServiceId() {
        return serviceId;
    }

    public int getStatus() {
        return status;
    }

    public boolean isChat() {
        return isChat;
    }

    public void setChat(boolean chat) {
        isChat = chat;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCustServiceAwater(String custServiceAwater) {
        this.custServiceAwater = custServiceAwater;
    }

    public void setCustServiceName(String custServiceName) {
        this.custServiceName = custServiceName;
    }

    public void setHuanxId(String huanxId) {
        this.huanxId = huanxId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModifyName(Object modifyName) {
        this.modifyName = modifyName;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
