/*
 * Plain serializable holder for one advertisement record. Each private field is read and written
 * only through its own getter and setter, with no validation and no defaults beyond Java's zero,
 * null or false. Nothing ties startTime to endTime, or createTime to updateTime, so any ordering
 * between them is up to the callers that fill the object.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class Advertise implements Serializable {

    /**
     * The four time fields are primitive longs, so one that is never set reads as 0 rather than
     * null; the class does not state their unit.
     */
    private long createTime;
    private String details;
    private long endTime;
    private String hostName;
    private String hostPhone;
    private int id;
    private String image;
    /**
     * Declared as Object, so callers must check the runtime type before using it; it stays null
     * until set.
     */
    private Object isPay;
    /**
     * Primitive boolean that defaults to false when never set; its getter is named isIsShow, not
     * isShow.
     */
    private boolean isShow;
    private int lenthType;
    /**
     * Also a bare Object, with the same type check needed as isPay.
     */
    private Object price;
    private long startTime;
    private String title;
    private long updateTime;
    private String url;

    public long getCreateTime() {
        return createTime;
    }

    public String getDetails() {
        return details;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getHostName() {
        return hostName;
    }

    public String getHostPhone() {
        return hostPhone;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Object getIsPay() {
        return isPay;
    }

    public int getLenthType() {
        return lenthType;
    }

    public Object getPrice() {
        return price;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Reads isShow; this is the only getter here that does not start with get.
     */
    public boolean isIsShow() {
        return isShow;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setHostPhone(String hostPhone) {
        this.hostPhone = hostPhone;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsPay(Object isPay) {
        this.isPay = isPay;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setLenthType(int lenthType) {
        this.lenthType = lenthType;
    }

    public void setPrice(Object price) {
        this.price = price;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
