/*
 * Holds a company profile: identity and owner ids, names, contact details, address and region,
 * descriptive text, several image fields, level and status values, counts of related records,
 * timestamps, and the two scored values age and reputation. Accessors read and write the fields
 * directly, with no checks and no copies. Primitive fields default to zero and boxed ones to null,
 * so a missing value looks different depending on the field's type. toString prints only part of
 * the fields for logging.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 公司信息
 */
public class CompanyInfo implements Serializable {
    private String backgroundUrl;
    /**
     * Each of these image fields holds a single String, while comAuthImgs below is a List. Code
     * that reads images has to handle both shapes.
     */
    private String businessImgs;
    /**
     * The getter returns this list itself and the setter stores the caller's list, so edits made
     * through either side affect this object. A null is stored as given.
     */
    private List<String> comAuthImgs;
    /**
     * commodityCnt, releaseWorkCnt and workOrderCnt are boxed Integers and may be null. workerCnt,
     * by contrast, is kept as a String.
     */
    private Integer commodityCnt;
    private String companyAddress;
    private String companyDesc;
    private String companyName;
    private String companyPhone;
    private String companyType;
    private String contactName;
    private String cornerImgUrl;
    /**
     * createtime, expiretime and updatetime are primitive longs, so a time that was never set
     * reads as 0 rather than null.
     */
    private long createtime;
    private long expiretime;
    private String icon;
    /**
     * id, userId, level, status and switches are primitive ints. A record built without them
     * reports 0, which cannot be told apart from a real zero.
     */
    private int id;
    private String industryName;
    private int level;
    private String levelName;
    private String logo;
    private String officeImgs;
    private String productImgs;
    private String qualificationImgs;
    private String regionName;
    private Integer releaseWorkCnt;
    private String simpleRoomImgs;
    private int status;
    /**
     * Kept as one int, and the class offers only get and set of the whole value.
     */
    private int switches;
    private long updatetime;
    private String userAvatar;
    private int userId;
    private Integer workOrderCnt;
    private String workShopImgs;
    /**
     * Stored as text, so it can hold values that are not numbers; the class never parses it.
     */
    private String workerCnt;
    /**
     * Starts at 0 on every new instance until a setter replaces it.
     */
    private int age = 0;
    /**
     * Starts at 100 rather than 0, so a profile whose reputation is never set still reports 100.
     * For example, new CompanyInfo().getReputation() returns 100.
     */
    private int reputation = 100;

    public int getAge() {
        return age;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getBusinessImgs() {
        return businessImgs;
    }

    public List<String> getComAuthImgs() {
        return comAuthImgs;
    }

    public Integer getCommodityCnt() {
        return commodityCnt;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyDesc() {
        return companyDesc;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public String getCompanyType() {
        return companyType;
    }

    public String getContactName() {
        return contactName;
    }

    public String getCornerImgUrl() {
        return cornerImgUrl;
    }

    public long getCreatetime() {
        return createtime;
    }

    public long getExpiretime() {
        return expiretime;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getIndustryName() {
        return industryName;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLogo() {
        return logo;
    }

    public String getOfficeImgs() {
        return officeImgs;
    }

    public String getProductImgs() {
        return productImgs;
    }

    public String getQualificationImgs() {
        return qualificationImgs;
    }

    public String getRegionName() {
        return regionName;
    }

    public Integer getReleaseWorkCnt() {
        return releaseWorkCnt;
    }

    public int getReputation() {
        return reputation;
    }

    public String getSimpleRoomImgs() {
        return simpleRoomImgs;
    }

    public int getStatus() {
        return status;
    }

    public int getSwitches() {
        return switches;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getUserId() {
        return userId;
    }

    public Integer getWorkOrderCnt() {
        return workOrderCnt;
    }

    public String getWorkShopImgs() {
        return workShopImgs;
    }

    public String getWorkerCnt() {
        return workerCnt;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setBusinessImgs(String businessImgs) {
        this.businessImgs = businessImgs;
    }

    public void setComAuthImgs(List<String> comAuthImgs) {
        this.comAuthImgs = comAuthImgs;
    }

    public void setCommodityCnt(Integer commodityCnt) {
        this.commodityCnt = commodityCnt;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setCompanyDesc(String companyDesc) {
        this.companyDesc = companyDesc;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setCornerImgUrl(String cornerImgUrl) {
        this.cornerImgUrl = cornerImgUrl;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setExpiretime(long expiretime) {
        this.expiretime = expiretime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOfficeImgs(String officeImgs) {
        this.officeImgs = officeImgs;
    }

    public void setProductImgs(String productImgs) {
        this.productImgs = productImgs;
    }

    public void setQualificationImgs(String qualificationImgs) {
        this.qualificationImgs = qualificationImgs;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setReleaseWorkCnt(Integer releaseWorkCnt) {
        this.releaseWorkCnt = releaseWorkCnt;
    }

    public void setReputation(int reputation) {
        this.reputation = reputation;
    }

    public void setSimpleRoomImgs(String simpleRoomImgs) {
        this.simpleRoomImgs = simpleRoomImgs;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSwitches(int switches) {
        this.switches = switches;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWorkOrderCnt(Integer workOrderCnt) {
        this.workOrderCnt = workOrderCnt;
    }

    public void setWorkShopImgs(String workShopImgs) {
        this.workShopImgs = workShopImgs;
    }

    public void setWorkerCnt(String workerCnt) {
        this.workerCnt = workerCnt;
    }

    @Override
    public String toString() {
        // Prints 23 of the 35 fields. Left out are backgroundUrl, comAuthImgs, the three Integer
        // counts, contactName, cornerImgUrl, industryName, levelName, regionName, age and
        // reputation, so a logged CompanyInfo never shows them.
        return "CompanyInfo{" +
                "id=" + id +
                ", userId=" + userId +
                ", logo='" + logo + '\'' +
                ", workerCnt='" + workerCnt + '\'' +
                ", companyName='" + companyName + '\'' +
                ", companyType='" + companyType + '\'' +
                ", companyAddress='" + companyAddress + '\'' +
                ", companyPhone='" + companyPhone + '\'' +
                ", companyDesc='" + companyDesc + '\'' +
                ", productImgs='" + productImgs + '\'' +
                ", workShopImgs='" + workShopImgs + '\'' +
                ", officeImgs='" + officeImgs + '\'' +
                ", simpleRoomImgs='" + simpleRoomImgs + '\'' +
                ", qualificationImgs='" + qualificationImgs + '\'' +
                ", businessImgs='" + businessImgs + '\'' +
                ", switches=" + switches +
                ", createtime=" + createtime +
                ", expiretime=" + expiretime +
                ", updatetime=" + updatetime +
                ", userAvatar='" + userAvatar + '\'' +
                ", icon='" + icon + '\'' +
                ", level=" + level +
                ", status=" + status +
                '}';
    }
}
