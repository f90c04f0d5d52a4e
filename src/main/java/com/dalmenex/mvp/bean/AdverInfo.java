/*
 * Describes an advertisement: title, image, details, link, price, host contact, the city to show
 * it in, start and end times, a lenthType code, create and update times, and three Boolean flags.
 * String setters trim their input and pass null through, while numeric and Boolean setters store
 * values unchanged. The isPay and isShow fields each have two accessor pairs, getIsPay/setIsPay
 * and getPay/setPay, and likewise for show. Both pairs read and write the same field, so a caller
 * or serializer can use either name.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class AdverInfo implements Serializable {

    private Long id;

    private String title;

    private String image;

    private String details;

    private String url;

    private Long price;

    private String hostPhone;

    private String hostName;

    private String showCity;

    private Long startTime;

    private Long endTime;

    private Integer lenthType;

    private Long createTime;

    private Long updateTime;

    /**
     * Boxed Boolean, so it has three states: true, false, and null when never set.
     */
    private Boolean isPay;

    private Boolean isShow;

    private Boolean switches;

    public Long getCreateTime() {
        return createTime;
    }
    public String getDetails() {
        return details;
    }
    public Long getEndTime() {
        return endTime;
    }
    public String getHostName() {
        return hostName;
    }
    public String getHostPhone() {
        return hostPhone;
    }
    public Long getId() {
        return id;
    }
    public String getImage() {
        return image;
    }
    public Boolean getIsPay() {
        return isPay;
    }
    public Boolean getIsShow() {
        return isShow;
    }
    public Integer getLenthType() {
        return lenthType;
    }
    /**
     * Second getter for isPay; it returns the same value as getIsPay.
     */
    public Boolean getPay() {
        return isPay;
    }
    public Long getPrice() {
        return price;
    }
    public Boolean getShow() {
        return isShow;
    }
    public String getShowCity() {
        return showCity;
    }
    public Long getStartTime() {
        return startTime;
    }
    public Boolean getSwitches() {
        return switches;
    }
    public String getTitle() {
        return title;
    }
    public Long getUpdateTime() {
        return updateTime;
    }
    public String getUrl() {
        return url;
    }
    public void setCreateTime(Long createTime){
        this.createTime = createTime;
    }
    public void setDetails(String details){
        // Trims leading and trailing whitespace, so "  Hello " is stored as "Hello"; null stays
        // null instead of throwing.
        this.details = details == null ? null : details.trim();
    }
    public void setEndTime(Long endTime){
        this.endTime = endTime;
    }
    public void setHostName(String hostName){
        this.hostName = hostName == null ? null : hostName.trim();
    }
    public void setHostPhone(String hostPhone){
        this.hostPhone = hostPhone == null ? null : hostPhone.trim();
    }
    public void setId(Long id){
        this.id = id;
    }
    public void setImage(String image){
        this.image = image == null ? null : image.trim();
    }
    public void setIsPay(Boolean isPay){
        this.isPay = isPay;
    }
    public void setIsShow(Boolean isShow){
        this.isShow = isShow;
    }
    public void setLenthType(Integer lenthType){
        this.lenthType = lenthType;
    }
    /**
     * Writes the same field as setIsPay, so whichever of the two calls comes last wins.
     */
    public void setPay(Boolean pay){
        this.isPay = pay;
    }
    /**
     * Numeric values are stored without any check, while string values are trimmed.
     */
    public void setPrice(Long price){
        this.price = price;
    }
    public void setShow(Boolean show){
        this.isShow = show;
    }
    public void setShowCity(String showCity){
        this.showCity = showCity == null ? null : showCity.trim();
    }
    public void setStartTime(Long startTime){
        this.startTime = startTime;
    }
    public void setSwitches(Boolean switches){
        this.switches = switches;
    }
    public void setTitle(String title){
        this.title = title == null ? null : title.trim();
    }
    public void setUpdateTime(Long updateTime){
        this.updateTime = updateTime;
    }
    /**
     * Only surrounding whitespace is removed; the URL itself is not validated.
     */
    public void setUrl(String url){
        this.url = url == null ? null : url.trim();
    }
}
