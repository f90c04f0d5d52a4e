/*
 * Holds one offer's terms, such as price and price type, count, deposit, delivery time and the
 * acceptance, sample, freight and settlement text, together with the row it answers in
 * releaseWorkInfo. HuoBean also keeps lists of this type for contracts, and the class carries
 * contract fields beside the terms: both parties as nested UserBean objects and again as flat id,
 * name, mobile and card-number fields, their vouchers and deposits, and contract and work-info
 * numbers. Nothing here keeps the nested and flat party data in step, or status in step with
 * statusCode and statusDesc. Each field sits behind a plain getter and setter, and toString prints
 * nearly all of them.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class OfferBean implements Serializable {

    /**
     * The acceptance, sample, freight and settlement fields are free text stored as given; nothing
     * here limits them to a set of values.
     */
    private String acceptanceDetails;
    private String acceptanceType;
    private String acceptanceWay;
    /**
     * Text rather than a number, as in HuoBean, so arithmetic on it needs parsing first.
     */
    private String count;
    private long createTime;
    /**
     * Named deliveryTime here but deliveryTimeStamp in HuoBean, so the two are separate JSON keys
     * and a value under one name is not read into the other.
     */
    private long deliveryTime;
    /**
     * Primitive long, so an unset value reads 0, unlike the boxed per-party deposits below, which
     * read null.
     */
    private long depositRequire;
    private String goodsFreightWay;
    /**
     * id and offerId are separate int fields; neither is derived from the other.
     */
    private int id;
    /**
     * price is a raw long and priceType an int; nothing here converts or checks price by
     * priceType.
     */
    private long price;
    private int priceType;
    private String sampleFreightWay;
    private String sampleWay;
    private String settlementWay;
    private String sampleImg;
    /**
     * userId is stored apart from userDetailsInfo and the two party ids; no method links them.
     */
    private int userId;
    /**
     * workInfoId and workInfoNo are not read from releaseWorkInfo, so they can hold values while
     * releaseWorkInfo is null or points to a different row.
     */
    private int workInfoId;
    private String workingWay;
    private String offerDesc;
    /**
     * Reached only through getUser and setUser, yet the JSON key and serialized name stay
     * userDetailsInfo.
     */
    private UserBean userDetailsInfo;
    private UserBean  secondPartUser;
    private UserBean firstPartUser;
    /**
     * A HuoBean whose offerList holds OfferBeans again; toString here and in HuoBean follow these
     * references, as does Gson, so they must not form a loop.
     */
    private HuoBean releaseWorkInfo;


    /**
     * Flat copy of the first party's details beside firstPartUser; setting one form leaves the
     * other unchanged.
     */
    private int  firstPartUserId;
    private String firstPartUserName;
    private String firstPartUserMobile;
    private String firstPartUserCardNo;
    /**
     * Flat details of the second party beside secondPartUser, with the same independence as the
     * first party's fields.
     */
    private int secondPartUserId;
    private String secondPartUserName;
    private String secondPartUserMobile;
    private String secondPartUserCardNo;
    private String contractNo; //合同编号
    /**
     * Held as text, unlike the int workInfoId, with no check that the two refer to the same row.
     */
    private String workInfoNo;
    /**
     * Each party's PayVoucher; these two are the only fields toString leaves out.
     */
    private PayVoucher firstPartVoucher;
    private PayVoucher secondPartVoucher;

    private int offerId;
    /**
     * Boxed, so a value never set stays null, and unboxing it, as in long d =
     * getFirstPartDepositRequire(), throws NullPointerException.
     */
    private Long firstPartDepositRequire;
    private Long secondPartDepositRequire;

    /**
     * Boxed Integer; getAccountPeriod returns null as is rather than 0.
     */
    private Integer accountPeriod; //账期结算
    /**
     * status, statusCode and statusDesc are three independent fields; a caller changing one must
     * set the others itself if they are to agree.
     */
    private int status;
    private String statusCode;
    private String statusDesc;

    public int getFirstPartUserId() {
        return firstPartUserId;
    }

    public void setFirstPartUserId(int firstPartUserId) {
        this.firstPartUserId = firstPartUserId;
    }

    public String getFirstPartUserName() {
        return firstPartUserName;
    }

    public void setFirstPartUserName(String firstPartUserName) {
        this.firstPartUserName = firstPartUserName;
    }

    public String getFirstPartUserMobile() {
        return firstPartUserMobile;
    }

    public void setFirstPartUserMobile(String firstPartUserMobile) {
        this.firstPartUserMobile = firstPartUserMobile;
    }

    public String getFirstPartUserCardNo() {
        return firstPartUserCardNo;
    }

    public void setFirstPartUserCardNo(String firstPartUserCardNo) {
        this.firstPartUserCardNo = firstPartUserCardNo;
    }

    public int getSecondPartUserId() {
        return secondPartUserId;
    }

    public void setSecondPartUserId(int secondPartUserId) {
        this.secondPartUserId = secondPartUserId;
    }

    public String getSecondPartUserName() {
        return secondPartUserName;
    }

    public void setSecondPartUserName(String secondPartUserName) {
        this.secondPartUserName = secondPartUserName;
    }

    public String getSecondPartUserMobile() {
        return secondPartUserMobile;
    }

    public void setSecondPartUserMobile(String secondPartUserMobile) {
        this.secondPartUserMobile = secondPartUserMobile;
    }

    public String getSecondPartUserCardNo() {
        return secondPartUserCardNo;
    }

    public void setSecondPartUserCardNo(String secondPartUserCardNo) {
        this.secondPartUserCardNo = secondPartUserCardNo;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getWorkInfoNo() {
        return workInfoNo;
    }

    public void setWorkInfoNo(String workInfoNo) {
        this.workInfoNo = workInfoNo;
    }

    public PayVoucher getFirstPartVoucher() {
        return firstPartVoucher;
    }

    public void setFirstPartVoucher(PayVoucher firstPartVoucher) {
        this.firstPartVoucher = firstPartVoucher;
    }

    public PayVoucher getSecondPartVoucher() {
        return secondPartVoucher;
    }

    public void setSecondPartVoucher(PayVoucher secondPartVoucher) {
        this.secondPartVoucher = secondPartVoucher;
    }

    public int getOfferId() {
        return offerId;
    }

    public void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public Long getFirstPartDepositRequire() {
        return firstPartDepositRequire;
    }

    public void setFirstPartDepositRequire(Long firstPartDepositRequire) {
        this.firstPartDepositRequire = firstPartDepositRequire;
    }

    public Long getSecondPartDepositRequire() {
        return secondPartDepositRequire;
    }

    public void setSecondPartDepositRequire(Long secondPartDepositRequire) {
        this.secondPartDepositRequire = secondPartDepositRequire;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public UserBean getSecondPartUser() {
        return secondPartUser;
    }

    public void setSecondPartUser(UserBean secondPartUser) {
        this.secondPartUser = secondPartUser;
    }

    public UserBean getFirstPartUser() {
        return firstPartUser;
    }

    public void setFirstPartUser(UserBean firstPartUser) {
        this.firstPartUser = firstPartUser;
    }

    public HuoBean getReleaseWorkInfo() {
        return releaseWorkInfo;
    }

    public void setReleaseWorkInfo(HuoBean releaseWorkInfo) {
        this.releaseWorkInfo = releaseWorkInfo;
    }

    public String getAcceptanceDetails() {
        return acceptanceDetails;
    }

    public void setAcceptanceDetails(String acceptanceDetails) {
        this.acceptanceDetails = acceptanceDetails;
    }

    public String getAcceptanceType() {
        return acceptanceType;
    }

    public void setAcceptanceType(String acceptanceType) {
        this.acceptanceType = acceptanceType;
    }

    public String getAcceptanceWay() {
        return acceptanceWay;
    }

    public void setAcceptanceWay(String acceptanceWay) {
        this.acceptanceWay = acceptanceWay;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public long getDepositRequire() {
        return depositRequire;
    }

    public void setDepositRequire(long depositRequire) {
        this.depositRequire = depositRequire;
    }

    public String getGoodsFreightWay() {
        return goodsFreightWay;
    }

    public void setGoodsFreightWay(String goodsFreightWay) {
        this.goodsFreightWay = goodsFreightWay;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getSampleFreightWay() {
        return sampleFreightWay;
    }

    public void setSampleFreightWay(String sampleFreightWay) {
        this.sampleFreightWay = sampleFreightWay;
    }

    public String getSampleWay() {
        return sampleWay;
    }

    public void setSampleWay(String sampleWay) {
        this.sampleWay = sampleWay;
    }

    public String getSettlementWay() {
        return settlementWay;
    }

    public void setSettlementWay(String settlementWay) {
        this.settlementWay = settlementWay;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getWorkInfoId() {
        return workInfoId;
    }

    public void setWorkInfoId(int workInfoId) {
        this.workInfoId = workInfoId;
    }

    public String getWorkingWay() {
        return workingWay;
    }

    public void setWorkingWay(String workingWay) {
        this.workingWay = workingWay;
    }

    public String getOfferDesc() {
        return offerDesc;
    }

    public void setOfferDesc(String offerDesc) {
        this.offerDesc = offerDesc;
    }

    /**
     * Returns userDetailsInfo; unlike HuoBean there is no getUserDetailsInfo alias here, so
     * getUser is the one read path.
     */
    public UserBean getUser() {
        return userDetailsInfo;
    }

    public void setUser(UserBean userDetailsInfo) {
        this.userDetailsInfo = userDetailsInfo;
    }

    public String getSampleImg() {
        return sampleImg;
    }

    public void setSampleImg(String sampleImg) {
        this.sampleImg = sampleImg;
    }

    public Integer getAccountPeriod() {
        return accountPeriod;
    }

    public void setAccountPeriod(Integer accountPeriod) {
        this.accountPeriod = accountPeriod;
    }

    /**
     * Starts with accountPeriod, then the terms and parties; nested users and releaseWorkInfo
     * print through their toString, so the text grows with the nested row and its offers.
     */
    @Override
    public String toString() {
        // Null Strings print as 'null' inside quotes and null boxed numbers as bare null, e.g.
        // accountPeriod=null, firstPartDepositRequire=null.
        return "OfferBean{" +
                "accountPeriod=" + accountPeriod +
                ", acceptanceDetails='" + acceptanceDetails + '\'' +
                ", acceptanceType='" + acceptanceType + '\'' +
                ", acceptanceWay='" + acceptanceWay + '\'' +
                ", count='" + count + '\'' +
                ", createTime=" + createTime +
                ", deliveryTime=" + deliveryTime +
                ", depositRequire=" + depositRequire +
                ", goodsFreightWay='" + goodsFreightWay + '\'' +
                ", id=" + id +
                ", price=" + price +
                ", priceType=" + priceType +
                ", sampleFreightWay='" + sampleFreightWay + '\'' +
                ", sampleWay='" + sampleWay + '\'' +
                ", settlementWay='" + settlementWay + '\'' +
                ", sampleImg='" + sampleImg + '\'' +
                ", userId=" + userId +
                ", workInfoId=" + workInfoId +
                ", workingWay='" + workingWay + '\'' +
                ", offerDesc='" + offerDesc + '\'' +
                ", userDetailsInfo=" + userDetailsInfo +
                ", secondPartUser=" + secondPartUser +
                ", firstPartUser=" + firstPartUser +
                ", releaseWorkInfo=" + releaseWorkInfo +
                ", firstPartUserId=" + firstPartUserId +
                ", firstPartUserName='" + firstPartUserName + '\'' +
                ", firstPartUserMobile='" + firstPartUserMobile + '\'' +
                ", firstPartUserCardNo='" + firstPartUserCardNo + '\'' +
                ", secondPartUserId=" + secondPartUserId +
                ", secondPartUserName='" + secondPartUserName + '\'' +
                ", secondPartUserMobile='" + secondPartUserMobile + '\'' +
                ", secondPartUserCardNo='" + secondPartUserCardNo + '\'' +
                ", contractNo='" + contractNo + '\'' +
                ", workInfoNo='" + workInfoNo + '\'' +
                ", offerId=" + offerId +
                ", firstPartDepositRequire=" + firstPartDepositRequire +
                ", secondPartDepositRequire=" + secondPartDepositRequire +
                ", status=" + status +
                ", statusCode='" + statusCode + '\'' +
                ", statusDesc='" + statusDesc + '\'' +
                '}';
    }
}
