/*
 * Holds one listing row as plain fields: title, count and unit with unit and total price,
 * descriptive text, several timestamps, address and contact mobile, the posting user, per-row
 * flags and counters, and nested offers and contracts. Each field is private behind a getter and
 * setter that neither checks nor derives anything, so the object keeps whatever a caller or a JSON
 * parser puts in it. The static listOf fills new rows by a Gson round trip that matches JSON keys
 * to these field names, so renaming a field changes what that conversion carries over. OfferBean
 * holds a HuoBean in turn, so the two types nest inside each other.
 */
package com.dalmenex.mvp.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class HuoBean implements Serializable {

    private String address;
    private String addressDetails;
    /**
     * checkedCnt and contactedCnt are plain counters set from outside; nothing here increments
     * them or ties them to hasChecked or hasContacted.
     */
    private int checkedCnt;
    private int contactedCnt;
    /**
     * count is text, not a number, so arithmetic on it needs parsing and a path for text that does
     * not parse; totalPrice is stored on its own and is never computed from count and unitPrice
     * here.
     */
    private String count;
    /**
     * The timestamp fields are raw long values with no unit conversion here; when listOf meets a
     * row without one of these keys, the field stays 0.
     */
    private long createTimeStamp;
    private long deliveryTimeStamp;
    private long depositRequire;
    private String desc;
    private String factoryRequire;
    /**
     * The has flags are primitive booleans, so a value never set reads false and cannot be told
     * apart from an explicit false.
     */
    private boolean hasChecked;
    private boolean hasContacted;
    private boolean hasMarked;
    private boolean hasOffered;
    private int id;
    private String img;
    private String industry;
    /**
     * For the is-prefixed fields the accessor names vary: isExamine uses isIsExamine and
     * setIsExamine, isStick uses isStick and setStick, and isRefresh has two pairs; Gson ignores
     * these method names and uses the field name, such as isExamine, as the JSON key.
     */
    private boolean isExamine;
    private boolean isRefresh;
    private boolean isStick;
    private String mobile;
    private String no;
    private String promptInfo;
    private String title;
    private long totalPrice;
    private int type;
    private String unit;
    private long unitPrice;
    private long updateTimeStamp;
    private long usefulTimeStamp;
    /**
     * The JSON key for this user object is userDetailsInfo, the field name, even though getUser
     * and setUser also reach it.
     */
    private UserBean userDetailsInfo;
    /**
     * userId is stored apart from userDetailsInfo; no method keeps the two in step.
     */
    private int userId;
    private int verifyStatus;
    private String workingWay;

    /**
     * The setters store the given list reference, so later changes a caller makes to that list
     * show through the getter; an unset list is null, not empty.
     */
    private List<OfferBean> offerList;
    private List<OfferBean> contractList;
    /**
     * A single offer kept apart from offerList and contractList; nothing here looks it up from
     * either list.
     */
    private OfferBean offerBeanPre;

    private Coupon stickApplyInfo;

    public OfferBean getOfferBeanPre() {
        return offerBeanPre;
    }

    public void setOfferBeanPre(OfferBean offerBeanPre) {
        this.offerBeanPre = offerBeanPre;
    }

    public List<OfferBean> getContractList() {
        return contractList;
    }

    public void setContractList(List<OfferBean> contractList) {
        this.contractList = contractList;
    }

    public List<OfferBean> getOfferList() {
        return offerList;
    }

    public void setOfferList(List<OfferBean> offerList) {
        this.offerList = offerList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetails() {
        return addressDetails;
    }

    public void setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
    }

    public int getCheckedCnt() {
        return checkedCnt;
    }

    public void setCheckedCnt(int checkedCnt) {
        this.checkedCnt = checkedCnt;
    }

    public int getContactedCnt() {
        return contactedCnt;
    }

    public void setContactedCnt(int contactedCnt) {
        this.contactedCnt = contactedCnt;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public void setCreateTimeStamp(long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public long getDeliveryTimeStamp() {
        return deliveryTimeStamp;
    }

    public void setDeliveryTimeStamp(long deliveryTimeStamp) {
        this.deliveryTimeStamp = deliveryTimeStamp;
    }

    public long getDepositRequire() {
        return depositRequire;
    }

    public void setDepositRequire(long depositRequire) {
        this.depositRequire = depositRequire;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFactoryRequire() {
        return factoryRequire;
    }

    public void setFactoryRequire(String factoryRequire) {
        this.factoryRequire = factoryRequire;
    }

    public boolean isHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

    public boolean isHasContacted() {
        return hasContacted;
    }

    public void setHasContacted(boolean hasContacted) {
        this.hasContacted = hasContacted;
    }

    public boolean isHasMarked() {
        return hasMarked;
    }

    public void setHasMarked(boolean hasMarked) {
        this.hasMarked = hasMarked;
    }

    public boolean isHasOffered() {
        return hasOffered;
    }

    public void setHasOffered(boolean hasOffered) {
        this.hasOffered = hasOffered;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public boolean isIsExamine() {
        return isExamine;
    }

    public void setIsExamine(boolean isExamine) {
        this.isExamine = isExamine;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public boolean isStick() {
        return isStick;
    }

    public void setStick(boolean stick) {
        isStick = stick;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getPromptInfo() {
        return promptInfo;
    }

    public void setPromptInfo(String promptInfo) {
        this.promptInfo = promptInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public long getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(long unitPrice) {
        this.unitPrice = unitPrice;
    }

    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    public long getUsefulTimeStamp() {
        return usefulTimeStamp;
    }

    public void setUsefulTimeStamp(long usefulTimeStamp) {
        this.usefulTimeStamp = usefulTimeStamp;
    }

    /**
     * Same field as getUserDetailsInfo; a value set through setUser is returned by both getters,
     * and the reverse.
     */
    public UserBean getUser() {
        return userDetailsInfo;
    }

    public void setUser(UserBean userDetailsInfo) {
        this.userDetailsInfo = userDetailsInfo;
    }

    public UserBean getUserDetailsInfo() {
        return userDetailsInfo;
    }

    public void setUserDetailsInfo(UserBean userDetailsInfo) {
        this.userDetailsInfo = userDetailsInfo;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getWorkingWay() {
        return workingWay;
    }

    public void setWorkingWay(String workingWay) {
        this.workingWay = workingWay;
    }

    /**
     * Second getter for isRefresh, returning the same value as isRefresh(); setIsRefresh and
     * setRefresh likewise write the one field.
     */
    public boolean isIsRefresh() {
        return isRefresh;
    }

    public void setIsRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public Coupon getStickApplyInfo() {
        return stickApplyInfo;
    }

    public void setStickApplyInfo(Coupon stickApplyInfo) {
        this.stickApplyInfo = stickApplyInfo;
    }

    /**
     * Builds one-line debug text; hasOffered, promptInfo, contractList, offerBeanPre and
     * stickApplyInfo are left out.
     */
    @Override
    public String toString() {
        // A null String prints as the word null inside the quotes, e.g. title='null'; offerList
        // prints each OfferBean, whose text includes its releaseWorkInfo row, so a row and its
        // offers must not refer to each other in a loop.
        return "HuoBean{" +
                "id=" + id +
                ", userId=" + userId +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", no='" + no + '\'' +
                ", count='" + count + '\'' +
                ", unit='" + unit + '\'' +
                ", unitPrice=" + unitPrice +
                ", totalPrice=" + totalPrice +
                ", desc='" + desc + '\'' +
                ", img='" + img + '\'' +
                ", industry='" + industry + '\'' +
                ", workingWay='" + workingWay + '\'' +
                ", usefulTimeStamp=" + usefulTimeStamp +
                ", factoryRequire='" + factoryRequire + '\'' +
                ", mobile='" + mobile + '\'' +
                ", isRefresh=" + isRefresh +
                ", address='" + address + '\'' +
                ", addressDetails='" + addressDetails + '\'' +
                ", deliveryTimeStamp=" + deliveryTimeStamp +
                ", depositRequire=" + depositRequire +
                ", createTimeStamp=" + createTimeStamp +
                ", updateTimeStamp=" + updateTimeStamp +
                ", verifyStatus=" + verifyStatus +
                ", checkedCnt=" + checkedCnt +
                ", contactedCnt=" + contactedCnt +
                ", isExamine=" + isExamine +
                ", hasChecked=" + hasChecked +
                ", hasContacted=" + hasContacted +
                ", hasMarked=" + hasMarked +
                ", isStick=" + isStick +
                ", userDetailsInfo=" + userDetailsInfo +
                ", offerList=" + offerList +
                '}';
    }

    /**
     * The older list screens hold HuoBean rows; the current list calls answer ReleaseWorkResponse
     * or WorkOrderResponse, whose JSON has the same field names. Null stays null.
     */
    public static List<HuoBean> listOf(List<?> beans) {
        // A new Gson with default settings is made on each call; toJson writes each source element
        // using that element's own field names, so only values whose keys match a HuoBean field
        // name carry over and the rest are dropped.
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps List<HuoBean> at run time, without which Gson
        // would build LinkedTreeMap elements instead of rows. An absent key leaves a field at its
        // Java default, e.g. id 0 and title null, while a key holding JSON a field cannot read,
        // such as an object where a String is expected, makes fromJson throw JsonSyntaxException.
        // Every returned row is a new object, so edits to it do not reach the source beans.
        return gson.fromJson(gson.toJson(beans), new TypeToken<List<HuoBean>>() {}.getType());
    }
}
