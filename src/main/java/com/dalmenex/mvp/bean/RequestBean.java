/*
 * Holds a flat set of optional values, one private field per value, each read and written only
 * through its own getter and setter. Every field but two is typed java.lang.Object, so a boxed
 * number, a string, an array or a collection can be stored with no conversion and no check. Only
 * statusList (a List of Integer) and userId (a Long) have narrower types. A caller builds the
 * object with the implicit no-argument constructor, sets the values it needs in any order, and
 * leaves the rest null. No method reads or changes any field other than its own, so the pairs
 * share no state beyond the instance.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class implements Serializable, Java serialization writes every field, since none is
 * transient. Each value stored in an Object field must therefore be serializable itself, or
 * writeObject throws NotSerializableException. Null fields are written as null. There is no
 * declared constructor, so new RequestBean() leaves every field null until its setter runs.
 */
public class RequestBean implements Serializable {

  /**
   * Like every Object-typed field here, it starts as null and holds whatever reference its setter
   * last received. No code in the class looks at the runtime type of that reference.
   */
  private java.lang.Object acceptanceDetails;

  private java.lang.Object acceptanceType;

  private java.lang.Object acceptanceWay;

  private java.lang.Object accountBankId;

  private java.lang.Object accountBankName;

  private java.lang.Object accountBankNo;

  private java.lang.Object accountHolder;

  private java.lang.Object accountPeriod;

  private java.lang.Object activeTime;

  /**
   * addr, addrId, address, addressDetail, addressDetailed, addressDetails and addressId are seven
   * separate fields with no link between them. Writing one through its setter leaves the other six
   * as they were, so code that reads addressDetail sees nothing written through setAddressDetails.
   */
  private java.lang.Object addr;

  private java.lang.Object addrId;

  private java.lang.Object address;

  private java.lang.Object addressDetail;

  private java.lang.Object addressDetailed;

  private java.lang.Object addressDetails;

  private java.lang.Object addressId;

  /**
   * amount stands alone. buyAmount, payAmount, money, price, totalPrice, unitPrice and
   * compensationMoney are all separate Object fields too, and nothing derives one from the others.
   * For example, calling setUnitPrice(2) and setCount(3) still leaves totalPrice null unless
   * setTotalPrice is called.
   */
  private java.lang.Object amount;

  private java.lang.Object areaId;

  private java.lang.Object attitudeScore;

  private java.lang.Object avatar;

  private java.lang.Object bankCardId;

  private java.lang.Object bannerType;

  private java.lang.Object beanCardId;

  private java.lang.Object beanCount;

  private java.lang.Object businessImgs;

  private java.lang.Object businessLicenseImg;

  private java.lang.Object buyAmount;

  private java.lang.Object certType;

  private java.lang.Object change;

  private java.lang.Object cityId;

  private java.lang.Object cityName;

  private java.lang.Object clusterId;

  /**
   * Accepts any reference. For example, setCode("1234") stores a String, and getCode() hands back
   * that same String typed as Object, so the caller must cast it to use it as a String.
   */
  private java.lang.Object code;

  private java.lang.Object commodityClass;

  private java.lang.Object commodityId;

  private java.lang.Object commodityShelfStatus;

  private java.lang.Object commoditySortWay;

  private java.lang.Object commodityType;

  private java.lang.Object companyAddress;

  private java.lang.Object companyDesc;

  private java.lang.Object companyName;

  /**
   * companyPhone and companyPhoneNo are separate fields. Setting one leaves the other null or at
   * its earlier value.
   */
  private java.lang.Object companyPhone;

  private java.lang.Object companyPhoneNo;

  private java.lang.Object companyType;

  private java.lang.Object compensationMoney;

  private java.lang.Object complaintType;

  private java.lang.Object content;

  private java.lang.Object contractId;

  private java.lang.Object contractNo;

  /**
   * Passing a primitive to setCount boxes it by its own type, so setCount(3) stores an Integer. A
   * later (Long) getCount() then throws ClassCastException, while (Integer) getCount() succeeds.
   */
  private java.lang.Object count;

  private java.lang.Object couponId;

  private java.lang.Object days;

  private java.lang.Object delayTime;

  private java.lang.Object deliveryTime;

  private java.lang.Object deliveryTimeStamp;

  private java.lang.Object depositRequire;

  private java.lang.Object desc;

  private java.lang.Object detailQuestion;

  private java.lang.Object deviceInfo;

  private java.lang.Object deviceType;

  private java.lang.Object effectiveTime;

  /**
   * endtime and starttime are spelled with a lower-case t. Their accessors are therefore
   * getEndtime and getStarttime, and the JavaBeans property names are endtime and starttime,
   * unlike effectiveTime or activeTime.
   */
  private java.lang.Object endtime;

  private java.lang.Object evaluationType;

  private java.lang.Object expressName;

  private java.lang.Object extendedShowDays;

  private java.lang.Object factoryRequire;

  private java.lang.Object firstPartDepositRequire;

  /**
   * The firstPart and secondPart fields come in matching pairs, such as UserId, UserName,
   * UserMobile, UserCardNo and DepositRequire. Each pair holds two independent references, and
   * nothing copies or compares one side against the other.
   */
  private java.lang.Object firstPartUserCardNo;

  private java.lang.Object firstPartUserId;

  private java.lang.Object firstPartUserMobile;

  private java.lang.Object firstPartUserName;

  private java.lang.Object gateImg;

  /**
   * gender and sex are separate fields. Setting either one leaves the other unchanged.
   */
  private java.lang.Object gender;

  private java.lang.Object goodsFreightWay;

  private java.lang.Object iconurl;

  /**
   * Because id is typed Object, equality depends on what was stored.
   * Long.valueOf(5).equals(Integer.valueOf(5)) is false, so two beans whose id was set once from
   * 5L and once from 5 hold values that do not compare equal.
   */
  private java.lang.Object id;

  private java.lang.Object idCardImgBack;

  private java.lang.Object idCardImgFront;

  private java.lang.Object idCardNo;

  private java.lang.Object imageName;

  /**
   * img and imgs, like officeImg and officeImgs, are independent. The plural field is still a
   * plain Object, so a List, an array or a joined String is kept exactly as passed.
   */
  private java.lang.Object img;

  private java.lang.Object imgs;

  private java.lang.Object industry;

  private java.lang.Object industryId;

  private java.lang.Object industryName;

  private java.lang.Object infoId;

  /**
   * Since this field is Object, not boolean, its accessor is getIsDefaultAddress and its JavaBeans
   * property name is isDefaultAddress, not defaultAddress. The same holds for isRefresh,
   * isReleaseWorkList and isWorkOrderList.
   */
  private java.lang.Object isDefaultAddress;

  private java.lang.Object isRefresh;

  private java.lang.Object isReleaseWorkList;

  private java.lang.Object isWorkOrderList;

  private java.lang.Object item;

  private java.lang.Object keyWords;

  private java.lang.Object listType;

  private java.lang.Object location;

  private java.lang.Object logo;

  private java.lang.Object material;

  private java.lang.Object mobile;

  private java.lang.Object money;

  private java.lang.Object name;

  private java.lang.Object no;

  private java.lang.Object offerDesc;

  private java.lang.Object offerId;

  private java.lang.Object officeImg;

  private java.lang.Object officeImgs;

  /**
   * oldPassword and password are stored as the references passed in, with no hashing or trimming.
   * Like every other field, they are included when the bean is serialized.
   */
  private java.lang.Object oldPassword;

  /**
   * operateType and operatorType differ by one word but are two separate fields. A value set
   * through one is not visible through the other.
   */
  private java.lang.Object operateType;

  private java.lang.Object operatorType;

  private java.lang.Object orderId;

  private java.lang.Object orderNo;

  private java.lang.Object orderTargetType;

  /**
   * page, pageCount, pageIndex, pageNum, pageSize and pageType are six independent fields with no
   * defaults. If only setPageNum(1) is called, pageSize and page stay null, and nothing here fills
   * in a size or a starting page.
   */
  private java.lang.Object page;

  private java.lang.Object pageCount;

  private java.lang.Object pageIndex;

  private java.lang.Object pageNum;

  private java.lang.Object pageSize;

  private java.lang.Object pageType;

  private java.lang.Object password;

  private java.lang.Object payAmount;

  private java.lang.Object payBeans;

  private java.lang.Object payType;

  private java.lang.Object position;

  private java.lang.Object price;

  /**
   * priceScore has no bounds check. The same is true of attitudeScore, productScore and
   * speedScore, so storing 7, -1 or a String is accepted without complaint.
   */
  private java.lang.Object priceScore;

  private java.lang.Object priceType;

  private java.lang.Object processType;

  private java.lang.Object productImgs;

  private java.lang.Object productSaleId;

  private java.lang.Object productScore;

  private java.lang.Object provinceId;

  private java.lang.Object qualificationImgs;

  private java.lang.Object qualified;

  private java.lang.Object questionImg;

  private java.lang.Object questionType;

  private java.lang.Object realName;

  private java.lang.Object reason;

  private java.lang.Object reasonType;

  private java.lang.Object recommendUserPhone;

  private java.lang.Object refuseReason;

  private java.lang.Object regionName;

  private java.lang.Object relationId;

  private java.lang.Object releaseType;

  private java.lang.Object releaseWorkType;

  private java.lang.Object remark;

  private java.lang.Object requestType;

  private java.lang.Object resourceUrl;

  private java.lang.Object responsibleUserUserType;

  private java.lang.Object sampleFreightWay;

  private java.lang.Object sampleImg;

  private java.lang.Object sampleWay;

  /**
   * search, searchStr and keyWords are independent fields. A value put in one is not copied into
   * the others.
   */
  private java.lang.Object search;

  private java.lang.Object searchStr;

  private java.lang.Object secondPartDepositRequire;

  private java.lang.Object secondPartUserCardNo;

  private java.lang.Object secondPartUserId;

  private java.lang.Object secondPartUserMobile;

  private java.lang.Object secondPartUserName;

  private java.lang.Object sellerId;

  private java.lang.Object sendType;

  private java.lang.Object settlementWay;

  private java.lang.Object sex;

  private java.lang.Object side;

  private java.lang.Object simpleRoomImgs;

  private java.lang.Object size;

  private java.lang.Object socialUnifiedCode;

  private java.lang.Object sortSign;

  private java.lang.Object speedScore;

  private java.lang.Object starttime;

  /**
   * status and statusList are unrelated fields. For example, calling setStatusList with [1, 2]
   * leaves status null, and calling setStatus(1) leaves statusList as it was.
   */
  private java.lang.Object status;

  /**
   * One of only two fields with a declared type. Its elements are Integer at compile time, but the
   * list itself is stored by reference, so later changes made through the caller's list also
   * change the list this bean holds.
   */
  private List<Integer> statusList;

  private java.lang.Object stickApplyId;

  private java.lang.Object stickId;

  private java.lang.Object subscribeId;

  private java.lang.Object subscribeName;

  private java.lang.Object switches;

  private java.lang.Object targetId;

  private java.lang.Object targetType;

  private java.lang.Object title;

  /**
   * Kept as given and returned unchanged by getToken. No code here checks whether it is present or
   * what form it has.
   */
  private java.lang.Object token;

  private java.lang.Object totalPrice;

  private java.lang.Object townId;

  /**
   * type is a separate field from each of the many fields ending in Type, such as payType,
   * userType and targetType. Setting it changes none of them.
   */
  private java.lang.Object type;

  /**
   * uid, userId and userIds are three separate fields. Only userId is typed, as Long, while the
   * other two accept any reference.
   */
  private java.lang.Object uid;

  private java.lang.Object unit;

  private java.lang.Object unitPrice;

  private java.lang.Object urgeType;

  private java.lang.Object usefulTimeStamp;

  /**
   * Typed Long, so setUserId(5) with an int literal does not compile, because an int boxes only to
   * Integer. Callers pass 5L or Long.valueOf(5) instead.
   */
  private Long userId;

  /**
   * Unlike statusList, this field has no element type. A List of Long, a String such as "1,2" or
   * an array is stored as passed.
   */
  private java.lang.Object userIds;

  private java.lang.Object userType;

  private java.lang.Object val;

  private java.lang.Object verifyCode;

  private java.lang.Object verifyStatus;

  private java.lang.Object voucherImg;

  private java.lang.Object voucherType;

  private java.lang.Object waybillNo;

  private java.lang.Object workId;

  private java.lang.Object workInfoId;

  private java.lang.Object workInfoNo;

  private java.lang.Object workShopImgs;

  /**
   * workerCnt is an Object like the others. A count given as a String, for example "3", is kept as
   * a String, and nothing parses it into a number.
   */
  private java.lang.Object workerCnt;

  private java.lang.Object workingWay;

  /**
   * Returns the stored reference itself, which is null until setAcceptanceDetails has run. Like
   * every getter in this class, it makes no copy, does no conversion and supplies no default.
   */
  public java.lang.Object getAcceptanceDetails() {
    return this.acceptanceDetails;
  }

  public java.lang.Object getAcceptanceType() {
    return this.acceptanceType;
  }

  public java.lang.Object getAcceptanceWay() {
    return this.acceptanceWay;
  }

  public java.lang.Object getAccountBankId() {
    return this.accountBankId;
  }

  public java.lang.Object getAccountBankName() {
    return this.accountBankName;
  }

  public java.lang.Object getAccountBankNo() {
    return this.accountBankNo;
  }

  public java.lang.Object getAccountHolder() {
    return this.accountHolder;
  }

  public java.lang.Object getAccountPeriod() {
    return this.accountPeriod;
  }

  public java.lang.Object getActiveTime() {
    return this.activeTime;
  }

  public java.lang.Object getAddr() {
    return this.addr;
  }

  public java.lang.Object getAddrId() {
    return this.addrId;
  }

  public java.lang.Object getAddress() {
    return this.address;
  }

  public java.lang.Object getAddressDetail() {
    return this.addressDetail;
  }

  public java.lang.Object getAddressDetailed() {
    return this.addressDetailed;
  }

  public java.lang.Object getAddressDetails() {
    return this.addressDetails;
  }

  public java.lang.Object getAddressId() {
    return this.addressId;
  }

  /**
   * Gives back the exact object passed to setAmount. The caller learns its runtime type only
   * through instanceof or a cast.
   */
  public java.lang.Object getAmount() {
    return this.amount;
  }

  public java.lang.Object getAreaId() {
    return this.areaId;
  }

  public java.lang.Object getAttitudeScore() {
    return this.attitudeScore;
  }

  public java.lang.Object getAvatar() {
    return this.avatar;
  }

  public java.lang.Object getBankCardId() {
    return this.bankCardId;
  }

  public java.lang.Object getBannerType() {
    return this.bannerType;
  }

  public java.lang.Object getBeanCardId() {
    return this.beanCardId;
  }

  public java.lang.Object getBeanCount() {
    return this.beanCount;
  }

  public java.lang.Object getBusinessImgs() {
    return this.businessImgs;
  }

  public java.lang.Object getBusinessLicenseImg() {
    return this.businessLicenseImg;
  }

  public java.lang.Object getBuyAmount() {
    return this.buyAmount;
  }

  public java.lang.Object getCertType() {
    return this.certType;
  }

  public java.lang.Object getChange() {
    return this.change;
  }

  /**
   * Returns only cityId. Nothing in the class keeps provinceId, cityId, areaId and townId
   * consistent with one another.
   */
  public java.lang.Object getCityId() {
    return this.cityId;
  }

  public java.lang.Object getCityName() {
    return this.cityName;
  }

  public java.lang.Object getClusterId() {
    return this.clusterId;
  }

  public java.lang.Object getCode() {
    return this.code;
  }

  public java.lang.Object getCommodityClass() {
    return this.commodityClass;
  }

  public java.lang.Object getCommodityId() {
    return this.commodityId;
  }

  public java.lang.Object getCommodityShelfStatus() {
    return this.commodityShelfStatus;
  }

  public java.lang.Object getCommoditySortWay() {
    return this.commoditySortWay;
  }

  public java.lang.Object getCommodityType() {
    return this.commodityType;
  }

  public java.lang.Object getCompanyAddress() {
    return this.companyAddress;
  }

  public java.lang.Object getCompanyDesc() {
    return this.companyDesc;
  }

  public java.lang.Object getCompanyName() {
    return this.companyName;
  }

  public java.lang.Object getCompanyPhone() {
    return this.companyPhone;
  }

  public java.lang.Object getCompanyPhoneNo() {
    return this.companyPhoneNo;
  }

  public java.lang.Object getCompanyType() {
    return this.companyType;
  }

  public java.lang.Object getCompensationMoney() {
    return this.compensationMoney;
  }

  public java.lang.Object getComplaintType() {
    return this.complaintType;
  }

  public java.lang.Object getContent() {
    return this.content;
  }

  public java.lang.Object getContractId() {
    return this.contractId;
  }

  public java.lang.Object getContractNo() {
    return this.contractNo;
  }

  /**
   * Returns the stored reference typed as Object. Unboxing it needs a cast to the exact wrapper
   * type that was stored, as in (Integer) getCount() after setCount(3).
   */
  public java.lang.Object getCount() {
    return this.count;
  }

  public java.lang.Object getCouponId() {
    return this.couponId;
  }

  public java.lang.Object getDays() {
    return this.days;
  }

  public java.lang.Object getDelayTime() {
    return this.delayTime;
  }

  public java.lang.Object getDeliveryTime() {
    return this.deliveryTime;
  }

  public java.lang.Object getDeliveryTimeStamp() {
    return this.deliveryTimeStamp;
  }

  public java.lang.Object getDepositRequire() {
    return this.depositRequire;
  }

  public java.lang.Object getDesc() {
    return this.desc;
  }

  public java.lang.Object getDetailQuestion() {
    return this.detailQuestion;
  }

  public java.lang.Object getDeviceInfo() {
    return this.deviceInfo;
  }

  public java.lang.Object getDeviceType() {
    return this.deviceType;
  }

  public java.lang.Object getEffectiveTime() {
    return this.effectiveTime;
  }

  public java.lang.Object getEndtime() {
    return this.endtime;
  }

  public java.lang.Object getEvaluationType() {
    return this.evaluationType;
  }

  public java.lang.Object getExpressName() {
    return this.expressName;
  }

  public java.lang.Object getExtendedShowDays() {
    return this.extendedShowDays;
  }

  public java.lang.Object getFactoryRequire() {
    return this.factoryRequire;
  }

  public java.lang.Object getFirstPartDepositRequire() {
    return this.firstPartDepositRequire;
  }

  public java.lang.Object getFirstPartUserCardNo() {
    return this.firstPartUserCardNo;
  }

  public java.lang.Object getFirstPartUserId() {
    return this.firstPartUserId;
  }

  public java.lang.Object getFirstPartUserMobile() {
    return this.firstPartUserMobile;
  }

  public java.lang.Object getFirstPartUserName() {
    return this.firstPartUserName;
  }

  public java.lang.Object getGateImg() {
    return this.gateImg;
  }

  public java.lang.Object getGender() {
    return this.gender;
  }

  public java.lang.Object getGoodsFreightWay() {
    return this.goodsFreightWay;
  }

  public java.lang.Object getIconurl() {
    return this.iconurl;
  }

  /**
   * Returns the id reference as stored. Comparing two beans' ids with equals is reliable only when
   * both were set with the same wrapper or String type.
   */
  public java.lang.Object getId() {
    return this.id;
  }

  public java.lang.Object getIdCardImgBack() {
    return this.idCardImgBack;
  }

  public java.lang.Object getIdCardImgFront() {
    return this.idCardImgFront;
  }

  public java.lang.Object getIdCardNo() {
    return this.idCardNo;
  }

  public java.lang.Object getImageName() {
    return this.imageName;
  }

  public java.lang.Object getImg() {
    return this.img;
  }

  public java.lang.Object getImgs() {
    return this.imgs;
  }

  public java.lang.Object getIndustry() {
    return this.industry;
  }

  public java.lang.Object getIndustryId() {
    return this.industryId;
  }

  public java.lang.Object getIndustryName() {
    return this.industryName;
  }

  public java.lang.Object getInfoId() {
    return this.infoId;
  }

  /**
   * Returns an Object, not a boolean. A caller testing it must cast it to Boolean, and the cast
   * fails with NullPointerException when unboxing if the field was never set.
   */
  public java.lang.Object getIsDefaultAddress() {
    return this.isDefaultAddress;
  }

  public java.lang.Object getIsRefresh() {
    return this.isRefresh;
  }

  public java.lang.Object getIsReleaseWorkList() {
    return this.isReleaseWorkList;
  }

  public java.lang.Object getIsWorkOrderList() {
    return this.isWorkOrderList;
  }

  public java.lang.Object getItem() {
    return this.item;
  }

  public java.lang.Object getKeyWords() {
    return this.keyWords;
  }

  public java.lang.Object getListType() {
    return this.listType;
  }

  public java.lang.Object getLocation() {
    return this.location;
  }

  public java.lang.Object getLogo() {
    return this.logo;
  }

  public java.lang.Object getMaterial() {
    return this.material;
  }

  public java.lang.Object getMobile() {
    return this.mobile;
  }

  public java.lang.Object getMoney() {
    return this.money;
  }

  public java.lang.Object getName() {
    return this.name;
  }

  public java.lang.Object getNo() {
    return this.no;
  }

  public java.lang.Object getOfferDesc() {
    return this.offerDesc;
  }

  public java.lang.Object getOfferId() {
    return this.offerId;
  }

  public java.lang.Object getOfficeImg() {
    return this.officeImg;
  }

  public java.lang.Object getOfficeImgs() {
    return this.officeImgs;
  }

  public java.lang.Object getOldPassword() {
    return this.oldPassword;
  }

  public java.lang.Object getOperateType() {
    return this.operateType;
  }

  public java.lang.Object getOperatorType() {
    return this.operatorType;
  }

  public java.lang.Object getOrderId() {
    return this.orderId;
  }

  public java.lang.Object getOrderNo() {
    return this.orderNo;
  }

  public java.lang.Object getOrderTargetType() {
    return this.orderTargetType;
  }

  /**
   * Returns null when setPage was never called. The same goes for every paging getter, since none
   * of them supplies a fallback.
   */
  public java.lang.Object getPage() {
    return this.page;
  }

  public java.lang.Object getPageCount() {
    return this.pageCount;
  }

  public java.lang.Object getPageIndex() {
    return this.pageIndex;
  }

  public java.lang.Object getPageNum() {
    return this.pageNum;
  }

  public java.lang.Object getPageSize() {
    return this.pageSize;
  }

  public java.lang.Object getPageType() {
    return this.pageType;
  }

  /**
   * Returns the same reference that was stored, and nothing here masks or clears the value after
   * it is read.
   */
  public java.lang.Object getPassword() {
    return this.password;
  }

  public java.lang.Object getPayAmount() {
    return this.payAmount;
  }

  public java.lang.Object getPayBeans() {
    return this.payBeans;
  }

  public java.lang.Object getPayType() {
    return this.payType;
  }

  public java.lang.Object getPosition() {
    return this.position;
  }

  public java.lang.Object getPrice() {
    return this.price;
  }

  public java.lang.Object getPriceScore() {
    return this.priceScore;
  }

  public java.lang.Object getPriceType() {
    return this.priceType;
  }

  public java.lang.Object getProcessType() {
    return this.processType;
  }

  public java.lang.Object getProductImgs() {
    return this.productImgs;
  }

  public java.lang.Object getProductSaleId() {
    return this.productSaleId;
  }

  public java.lang.Object getProductScore() {
    return this.productScore;
  }

  public java.lang.Object getProvinceId() {
    return this.provinceId;
  }

  public java.lang.Object getQualificationImgs() {
    return this.qualificationImgs;
  }

  public java.lang.Object getQualified() {
    return this.qualified;
  }

  public java.lang.Object getQuestionImg() {
    return this.questionImg;
  }

  public java.lang.Object getQuestionType() {
    return this.questionType;
  }

  public java.lang.Object getRealName() {
    return this.realName;
  }

  public java.lang.Object getReason() {
    return this.reason;
  }

  public java.lang.Object getReasonType() {
    return this.reasonType;
  }

  public java.lang.Object getRecommendUserPhone() {
    return this.recommendUserPhone;
  }

  public java.lang.Object getRefuseReason() {
    return this.refuseReason;
  }

  public java.lang.Object getRegionName() {
    return this.regionName;
  }

  public java.lang.Object getRelationId() {
    return this.relationId;
  }

  public java.lang.Object getReleaseType() {
    return this.releaseType;
  }

  public java.lang.Object getReleaseWorkType() {
    return this.releaseWorkType;
  }

  public java.lang.Object getRemark() {
    return this.remark;
  }

  public java.lang.Object getRequestType() {
    return this.requestType;
  }

  public java.lang.Object getResourceUrl() {
    return this.resourceUrl;
  }

  public java.lang.Object getResponsibleUserUserType() {
    return this.responsibleUserUserType;
  }

  public java.lang.Object getSampleFreightWay() {
    return this.sampleFreightWay;
  }

  public java.lang.Object getSampleImg() {
    return this.sampleImg;
  }

  public java.lang.Object getSampleWay() {
    return this.sampleWay;
  }

  public java.lang.Object getSearch() {
    return this.search;
  }

  public java.lang.Object getSearchStr() {
    return this.searchStr;
  }

  public java.lang.Object getSecondPartDepositRequire() {
    return this.secondPartDepositRequire;
  }

  public java.lang.Object getSecondPartUserCardNo() {
    return this.secondPartUserCardNo;
  }

  public java.lang.Object getSecondPartUserId() {
    return this.secondPartUserId;
  }

  public java.lang.Object getSecondPartUserMobile() {
    return this.secondPartUserMobile;
  }

  public java.lang.Object getSecondPartUserName() {
    return this.secondPartUserName;
  }

  public java.lang.Object getSellerId() {
    return this.sellerId;
  }

  public java.lang.Object getSendType() {
    return this.sendType;
  }

  public java.lang.Object getSettlementWay() {
    return this.settlementWay;
  }

  public java.lang.Object getSex() {
    return this.sex;
  }

  public java.lang.Object getSide() {
    return this.side;
  }

  public java.lang.Object getSimpleRoomImgs() {
    return this.simpleRoomImgs;
  }

  public java.lang.Object getSize() {
    return this.size;
  }

  public java.lang.Object getSocialUnifiedCode() {
    return this.socialUnifiedCode;
  }

  public java.lang.Object getSortSign() {
    return this.sortSign;
  }

  public java.lang.Object getSpeedScore() {
    return this.speedScore;
  }

  public java.lang.Object getStarttime() {
    return this.starttime;
  }

  /**
   * Returns status only. It has no tie to getStatusList, which reads a separate field.
   */
  public java.lang.Object getStatus() {
    return this.status;
  }

  /**
   * Returns the bean's own list, not a copy. For example, calling getStatusList().add(4) on a
   * stored [1, 2] leaves the bean holding [1, 2, 4]. When the field is unset, the result is null,
   * not an empty list.
   */
  public List<Integer> getStatusList() {
    return this.statusList;
  }

  public java.lang.Object getStickApplyId() {
    return this.stickApplyId;
  }

  public java.lang.Object getStickId() {
    return this.stickId;
  }

  public java.lang.Object getSubscribeId() {
    return this.subscribeId;
  }

  public java.lang.Object getSubscribeName() {
    return this.subscribeName;
  }

  public java.lang.Object getSwitches() {
    return this.switches;
  }

  public java.lang.Object getTargetId() {
    return this.targetId;
  }

  public java.lang.Object getTargetType() {
    return this.targetType;
  }

  public java.lang.Object getTitle() {
    return this.title;
  }

  public java.lang.Object getToken() {
    return this.token;
  }

  public java.lang.Object getTotalPrice() {
    return this.totalPrice;
  }

  public java.lang.Object getTownId() {
    return this.townId;
  }

  public java.lang.Object getType() {
    return this.type;
  }

  public java.lang.Object getUid() {
    return this.uid;
  }

  public java.lang.Object getUnit() {
    return this.unit;
  }

  public java.lang.Object getUnitPrice() {
    return this.unitPrice;
  }

  public java.lang.Object getUrgeType() {
    return this.urgeType;
  }

  public java.lang.Object getUsefulTimeStamp() {
    return this.usefulTimeStamp;
  }

  /**
   * Returns a Long that may be null. Assigning the result to a primitive long unboxes it, which
   * throws NullPointerException when setUserId was never called.
   */
  public Long getUserId() {
    return this.userId;
  }

  /**
   * Returns whatever was stored, so callers must know whether a List, an array or a String went in
   * before they cast it.
   */
  public java.lang.Object getUserIds() {
    return this.userIds;
  }

  public java.lang.Object getUserType() {
    return this.userType;
  }

  public java.lang.Object getVal() {
    return this.val;
  }

  public java.lang.Object getVerifyCode() {
    return this.verifyCode;
  }

  public java.lang.Object getVerifyStatus() {
    return this.verifyStatus;
  }

  public java.lang.Object getVoucherImg() {
    return this.voucherImg;
  }

  public java.lang.Object getVoucherType() {
    return this.voucherType;
  }

  public java.lang.Object getWaybillNo() {
    return this.waybillNo;
  }

  public java.lang.Object getWorkId() {
    return this.workId;
  }

  public java.lang.Object getWorkInfoId() {
    return this.workInfoId;
  }

  public java.lang.Object getWorkInfoNo() {
    return this.workInfoNo;
  }

  public java.lang.Object getWorkShopImgs() {
    return this.workShopImgs;
  }

  public java.lang.Object getWorkerCnt() {
    return this.workerCnt;
  }

  /**
   * Last getter in the class. Like the rest, it returns the field directly and is safe to call
   * before any setter, yielding null in that case.
   */
  public java.lang.Object getWorkingWay() {
    return this.workingWay;
  }

  /**
   * Overwrites the previous value without any check, and passing null clears it. Setters do not
   * touch each other's fields, so call order matters only when the same setter runs twice, and
   * then the later call wins.
   */
  public void setAcceptanceDetails(java.lang.Object acceptanceDetails) {
    this.acceptanceDetails = acceptanceDetails;
  }

  public void setAcceptanceType(java.lang.Object acceptanceType) {
    this.acceptanceType = acceptanceType;
  }

  public void setAcceptanceWay(java.lang.Object acceptanceWay) {
    this.acceptanceWay = acceptanceWay;
  }

  public void setAccountBankId(java.lang.Object accountBankId) {
    this.accountBankId = accountBankId;
  }

  public void setAccountBankName(java.lang.Object accountBankName) {
    this.accountBankName = accountBankName;
  }

  public void setAccountBankNo(java.lang.Object accountBankNo) {
    this.accountBankNo = accountBankNo;
  }

  public void setAccountHolder(java.lang.Object accountHolder) {
    this.accountHolder = accountHolder;
  }

  public void setAccountPeriod(java.lang.Object accountPeriod) {
    this.accountPeriod = accountPeriod;
  }

  public void setActiveTime(java.lang.Object activeTime) {
    this.activeTime = activeTime;
  }

  public void setAddr(java.lang.Object addr) {
    this.addr = addr;
  }

  public void setAddrId(java.lang.Object addrId) {
    this.addrId = addrId;
  }

  public void setAddress(java.lang.Object address) {
    this.address = address;
  }

  public void setAddressDetail(java.lang.Object addressDetail) {
    this.addressDetail = addressDetail;
  }

  public void setAddressDetailed(java.lang.Object addressDetailed) {
    this.addressDetailed = addressDetailed;
  }

  public void setAddressDetails(java.lang.Object addressDetails) {
    this.addressDetails = addressDetails;
  }

  public void setAddressId(java.lang.Object addressId) {
    this.addressId = addressId;
  }

  /**
   * Accepts any reference. For example, setAmount("abc") stores the String as is, because no
   * numeric parsing or range check happens here.
   */
  public void setAmount(java.lang.Object amount) {
    this.amount = amount;
  }

  public void setAreaId(java.lang.Object areaId) {
    this.areaId = areaId;
  }

  public void setAttitudeScore(java.lang.Object attitudeScore) {
    this.attitudeScore = attitudeScore;
  }

  public void setAvatar(java.lang.Object avatar) {
    this.avatar = avatar;
  }

  public void setBankCardId(java.lang.Object bankCardId) {
    this.bankCardId = bankCardId;
  }

  public void setBannerType(java.lang.Object bannerType) {
    this.bannerType = bannerType;
  }

  public void setBeanCardId(java.lang.Object beanCardId) {
    this.beanCardId = beanCardId;
  }

  public void setBeanCount(java.lang.Object beanCount) {
    this.beanCount = beanCount;
  }

  public void setBusinessImgs(java.lang.Object businessImgs) {
    this.businessImgs = businessImgs;
  }

  public void setBusinessLicenseImg(java.lang.Object businessLicenseImg) {
    this.businessLicenseImg = businessLicenseImg;
  }

  public void setBuyAmount(java.lang.Object buyAmount) {
    this.buyAmount = buyAmount;
  }

  public void setCertType(java.lang.Object certType) {
    this.certType = certType;
  }

  /**
   * Replaces change with the argument. No other field is adjusted as a result.
   */
  public void setChange(java.lang.Object change) {
    this.change = change;
  }

  public void setCityId(java.lang.Object cityId) {
    this.cityId = cityId;
  }

  /**
   * Stores the name alone. cityId is not looked up or updated, so the name and the id can hold
   * unrelated values.
   */
  public void setCityName(java.lang.Object cityName) {
    this.cityName = cityName;
  }

  public void setClusterId(java.lang.Object clusterId) {
    this.clusterId = clusterId;
  }

  public void setCode(java.lang.Object code) {
    this.code = code;
  }

  public void setCommodityClass(java.lang.Object commodityClass) {
    this.commodityClass = commodityClass;
  }

  public void setCommodityId(java.lang.Object commodityId) {
    this.commodityId = commodityId;
  }

  public void setCommodityShelfStatus(java.lang.Object commodityShelfStatus) {
    this.commodityShelfStatus = commodityShelfStatus;
  }

  public void setCommoditySortWay(java.lang.Object commoditySortWay) {
    this.commoditySortWay = commoditySortWay;
  }

  public void setCommodityType(java.lang.Object commodityType) {
    this.commodityType = commodityType;
  }

  public void setCompanyAddress(java.lang.Object companyAddress) {
    this.companyAddress = companyAddress;
  }

  public void setCompanyDesc(java.lang.Object companyDesc) {
    this.companyDesc = companyDesc;
  }

  public void setCompanyName(java.lang.Object companyName) {
    this.companyName = companyName;
  }

  public void setCompanyPhone(java.lang.Object companyPhone) {
    this.companyPhone = companyPhone;
  }

  public void setCompanyPhoneNo(java.lang.Object companyPhoneNo) {
    this.companyPhoneNo = companyPhoneNo;
  }

  public void setCompanyType(java.lang.Object companyType) {
    this.companyType = companyType;
  }

  public void setCompensationMoney(java.lang.Object compensationMoney) {
    this.compensationMoney = compensationMoney;
  }

  public void setComplaintType(java.lang.Object complaintType) {
    this.complaintType = complaintType;
  }

  public void setContent(java.lang.Object content) {
    this.content = content;
  }

  public void setContractId(java.lang.Object contractId) {
    this.contractId = contractId;
  }

  public void setContractNo(java.lang.Object contractNo) {
    this.contractNo = contractNo;
  }

  /**
   * Boxes primitive arguments by their own type: setCount(3) stores an Integer and setCount(3L)
   * stores a Long, and readers must cast to whichever was used.
   */
  public void setCount(java.lang.Object count) {
    this.count = count;
  }

  public void setCouponId(java.lang.Object couponId) {
    this.couponId = couponId;
  }

  public void setDays(java.lang.Object days) {
    this.days = days;
  }

  public void setDelayTime(java.lang.Object delayTime) {
    this.delayTime = delayTime;
  }

  public void setDeliveryTime(java.lang.Object deliveryTime) {
    this.deliveryTime = deliveryTime;
  }

  public void setDeliveryTimeStamp(java.lang.Object deliveryTimeStamp) {
    this.deliveryTimeStamp = deliveryTimeStamp;
  }

  public void setDepositRequire(java.lang.Object depositRequire) {
    this.depositRequire = depositRequire;
  }

  public void setDesc(java.lang.Object desc) {
    this.desc = desc;
  }

  public void setDetailQuestion(java.lang.Object detailQuestion) {
    this.detailQuestion = detailQuestion;
  }

  public void setDeviceInfo(java.lang.Object deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  public void setDeviceType(java.lang.Object deviceType) {
    this.deviceType = deviceType;
  }

  public void setEffectiveTime(java.lang.Object effectiveTime) {
    this.effectiveTime = effectiveTime;
  }

  /**
   * Keeps endtime as given without comparing it with starttime. For example, setStarttime(10)
   * followed by setEndtime(5) stores both values unchanged.
   */
  public void setEndtime(java.lang.Object endtime) {
    this.endtime = endtime;
  }

  public void setEvaluationType(java.lang.Object evaluationType) {
    this.evaluationType = evaluationType;
  }

  public void setExpressName(java.lang.Object expressName) {
    this.expressName = expressName;
  }

  public void setExtendedShowDays(java.lang.Object extendedShowDays) {
    this.extendedShowDays = extendedShowDays;
  }

  public void setFactoryRequire(java.lang.Object factoryRequire) {
    this.factoryRequire = factoryRequire;
  }

  public void setFirstPartDepositRequire(java.lang.Object firstPartDepositRequire) {
    this.firstPartDepositRequire = firstPartDepositRequire;
  }

  public void setFirstPartUserCardNo(java.lang.Object firstPartUserCardNo) {
    this.firstPartUserCardNo = firstPartUserCardNo;
  }

  public void setFirstPartUserId(java.lang.Object firstPartUserId) {
    this.firstPartUserId = firstPartUserId;
  }

  public void setFirstPartUserMobile(java.lang.Object firstPartUserMobile) {
    this.firstPartUserMobile = firstPartUserMobile;
  }

  public void setFirstPartUserName(java.lang.Object firstPartUserName) {
    this.firstPartUserName = firstPartUserName;
  }

  public void setGateImg(java.lang.Object gateImg) {
    this.gateImg = gateImg;
  }

  public void setGender(java.lang.Object gender) {
    this.gender = gender;
  }

  public void setGoodsFreightWay(java.lang.Object goodsFreightWay) {
    this.goodsFreightWay = goodsFreightWay;
  }

  public void setIconurl(java.lang.Object iconurl) {
    this.iconurl = iconurl;
  }

  /**
   * Overwrites id with any reference, including null. The stored wrapper type then decides what
   * later equality checks on getId return.
   */
  public void setId(java.lang.Object id) {
    this.id = id;
  }

  public void setIdCardImgBack(java.lang.Object idCardImgBack) {
    this.idCardImgBack = idCardImgBack;
  }

  public void setIdCardImgFront(java.lang.Object idCardImgFront) {
    this.idCardImgFront = idCardImgFront;
  }

  public void setIdCardNo(java.lang.Object idCardNo) {
    this.idCardNo = idCardNo;
  }

  public void setImageName(java.lang.Object imageName) {
    this.imageName = imageName;
  }

  public void setImg(java.lang.Object img) {
    this.img = img;
  }

  public void setImgs(java.lang.Object imgs) {
    this.imgs = imgs;
  }

  /**
   * Sets industry only. industryId and industryName are separate fields and stay as they were.
   */
  public void setIndustry(java.lang.Object industry) {
    this.industry = industry;
  }

  public void setIndustryId(java.lang.Object industryId) {
    this.industryId = industryId;
  }

  public void setIndustryName(java.lang.Object industryName) {
    this.industryName = industryName;
  }

  public void setInfoId(java.lang.Object infoId) {
    this.infoId = infoId;
  }

  public void setIsDefaultAddress(java.lang.Object isDefaultAddress) {
    this.isDefaultAddress = isDefaultAddress;
  }

  public void setIsRefresh(java.lang.Object isRefresh) {
    this.isRefresh = isRefresh;
  }

  public void setIsReleaseWorkList(java.lang.Object isReleaseWorkList) {
    this.isReleaseWorkList = isReleaseWorkList;
  }

  public void setIsWorkOrderList(java.lang.Object isWorkOrderList) {
    this.isWorkOrderList = isWorkOrderList;
  }

  public void setItem(java.lang.Object item) {
    this.item = item;
  }

  public void setKeyWords(java.lang.Object keyWords) {
    this.keyWords = keyWords;
  }

  public void setListType(java.lang.Object listType) {
    this.listType = listType;
  }

  public void setLocation(java.lang.Object location) {
    this.location = location;
  }

  public void setLogo(java.lang.Object logo) {
    this.logo = logo;
  }

  public void setMaterial(java.lang.Object material) {
    this.material = material;
  }

  /**
   * Stores mobile exactly as passed, with no format or length check, so an empty String or null is
   * kept as is.
   */
  public void setMobile(java.lang.Object mobile) {
    this.mobile = mobile;
  }

  public void setMoney(java.lang.Object money) {
    this.money = money;
  }

  public void setName(java.lang.Object name) {
    this.name = name;
  }

  public void setNo(java.lang.Object no) {
    this.no = no;
  }

  public void setOfferDesc(java.lang.Object offerDesc) {
    this.offerDesc = offerDesc;
  }

  public void setOfferId(java.lang.Object offerId) {
    this.offerId = offerId;
  }

  public void setOfficeImg(java.lang.Object officeImg) {
    this.officeImg = officeImg;
  }

  public void setOfficeImgs(java.lang.Object officeImgs) {
    this.officeImgs = officeImgs;
  }

  public void setOldPassword(java.lang.Object oldPassword) {
    this.oldPassword = oldPassword;
  }

  public void setOperateType(java.lang.Object operateType) {
    this.operateType = operateType;
  }

  public void setOperatorType(java.lang.Object operatorType) {
    this.operatorType = operatorType;
  }

  public void setOrderId(java.lang.Object orderId) {
    this.orderId = orderId;
  }

  public void setOrderNo(java.lang.Object orderNo) {
    this.orderNo = orderNo;
  }

  public void setOrderTargetType(java.lang.Object orderTargetType) {
    this.orderTargetType = orderTargetType;
  }

  /**
   * Stores page unchanged. A value such as 0 or -1 is accepted, because no lower bound is enforced
   * anywhere in the class.
   */
  public void setPage(java.lang.Object page) {
    this.page = page;
  }

  public void setPageCount(java.lang.Object pageCount) {
    this.pageCount = pageCount;
  }

  public void setPageIndex(java.lang.Object pageIndex) {
    this.pageIndex = pageIndex;
  }

  public void setPageNum(java.lang.Object pageNum) {
    this.pageNum = pageNum;
  }

  public void setPageSize(java.lang.Object pageSize) {
    this.pageSize = pageSize;
  }

  public void setPageType(java.lang.Object pageType) {
    this.pageType = pageType;
  }

  /**
   * Saves the password reference directly and performs no transformation. The old value is simply
   * replaced.
   */
  public void setPassword(java.lang.Object password) {
    this.password = password;
  }

  public void setPayAmount(java.lang.Object payAmount) {
    this.payAmount = payAmount;
  }

  public void setPayBeans(java.lang.Object payBeans) {
    this.payBeans = payBeans;
  }

  public void setPayType(java.lang.Object payType) {
    this.payType = payType;
  }

  public void setPosition(java.lang.Object position) {
    this.position = position;
  }

  public void setPrice(java.lang.Object price) {
    this.price = price;
  }

  public void setPriceScore(java.lang.Object priceScore) {
    this.priceScore = priceScore;
  }

  public void setPriceType(java.lang.Object priceType) {
    this.priceType = priceType;
  }

  public void setProcessType(java.lang.Object processType) {
    this.processType = processType;
  }

  public void setProductImgs(java.lang.Object productImgs) {
    this.productImgs = productImgs;
  }

  public void setProductSaleId(java.lang.Object productSaleId) {
    this.productSaleId = productSaleId;
  }

  public void setProductScore(java.lang.Object productScore) {
    this.productScore = productScore;
  }

  public void setProvinceId(java.lang.Object provinceId) {
    this.provinceId = provinceId;
  }

  public void setQualificationImgs(java.lang.Object qualificationImgs) {
    this.qualificationImgs = qualificationImgs;
  }

  public void setQualified(java.lang.Object qualified) {
    this.qualified = qualified;
  }

  public void setQuestionImg(java.lang.Object questionImg) {
    this.questionImg = questionImg;
  }

  public void setQuestionType(java.lang.Object questionType) {
    this.questionType = questionType;
  }

  public void setRealName(java.lang.Object realName) {
    this.realName = realName;
  }

  public void setReason(java.lang.Object reason) {
    this.reason = reason;
  }

  public void setReasonType(java.lang.Object reasonType) {
    this.reasonType = reasonType;
  }

  public void setRecommendUserPhone(java.lang.Object recommendUserPhone) {
    this.recommendUserPhone = recommendUserPhone;
  }

  public void setRefuseReason(java.lang.Object refuseReason) {
    this.refuseReason = refuseReason;
  }

  public void setRegionName(java.lang.Object regionName) {
    this.regionName = regionName;
  }

  public void setRelationId(java.lang.Object relationId) {
    this.relationId = relationId;
  }

  public void setReleaseType(java.lang.Object releaseType) {
    this.releaseType = releaseType;
  }

  public void setReleaseWorkType(java.lang.Object releaseWorkType) {
    this.releaseWorkType = releaseWorkType;
  }

  public void setRemark(java.lang.Object remark) {
    this.remark = remark;
  }

  public void setRequestType(java.lang.Object requestType) {
    this.requestType = requestType;
  }

  public void setResourceUrl(java.lang.Object resourceUrl) {
    this.resourceUrl = resourceUrl;
  }

  public void setResponsibleUserUserType(java.lang.Object responsibleUserUserType) {
    this.responsibleUserUserType = responsibleUserUserType;
  }

  public void setSampleFreightWay(java.lang.Object sampleFreightWay) {
    this.sampleFreightWay = sampleFreightWay;
  }

  public void setSampleImg(java.lang.Object sampleImg) {
    this.sampleImg = sampleImg;
  }

  public void setSampleWay(java.lang.Object sampleWay) {
    this.sampleWay = sampleWay;
  }

  public void setSearch(java.lang.Object search) {
    this.search = search;
  }

  public void setSearchStr(java.lang.Object searchStr) {
    this.searchStr = searchStr;
  }

  public void setSecondPartDepositRequire(java.lang.Object secondPartDepositRequire) {
    this.secondPartDepositRequire = secondPartDepositRequire;
  }

  public void setSecondPartUserCardNo(java.lang.Object secondPartUserCardNo) {
    this.secondPartUserCardNo = secondPartUserCardNo;
  }

  public void setSecondPartUserId(java.lang.Object secondPartUserId) {
    this.secondPartUserId = secondPartUserId;
  }

  public void setSecondPartUserMobile(java.lang.Object secondPartUserMobile) {
    this.secondPartUserMobile = secondPartUserMobile;
  }

  public void setSecondPartUserName(java.lang.Object secondPartUserName) {
    this.secondPartUserName = secondPartUserName;
  }

  public void setSellerId(java.lang.Object sellerId) {
    this.sellerId = sellerId;
  }

  public void setSendType(java.lang.Object sendType) {
    this.sendType = sendType;
  }

  public void setSettlementWay(java.lang.Object settlementWay) {
    this.settlementWay = settlementWay;
  }

  public void setSex(java.lang.Object sex) {
    this.sex = sex;
  }

  public void setSide(java.lang.Object side) {
    this.side = side;
  }

  public void setSimpleRoomImgs(java.lang.Object simpleRoomImgs) {
    this.simpleRoomImgs = simpleRoomImgs;
  }

  public void setSize(java.lang.Object size) {
    this.size = size;
  }

  public void setSocialUnifiedCode(java.lang.Object socialUnifiedCode) {
    this.socialUnifiedCode = socialUnifiedCode;
  }

  /**
   * Replaces sortSign with the argument. Nothing here validates that the value is one of a fixed
   * set.
   */
  public void setSortSign(java.lang.Object sortSign) {
    this.sortSign = sortSign;
  }

  public void setSpeedScore(java.lang.Object speedScore) {
    this.speedScore = speedScore;
  }

  public void setStarttime(java.lang.Object starttime) {
    this.starttime = starttime;
  }

  /**
   * Updates status only. statusList keeps its own value, so both can be set at once with different
   * contents.
   */
  public void setStatus(java.lang.Object status) {
    this.status = status;
  }

  /**
   * Keeps the caller's list reference rather than copying it. Adding 3 to that list afterwards
   * makes getStatusList() include 3, and an unmodifiable list passed in stays unmodifiable here.
   * Passing null clears the field.
   */
  public void setStatusList(List<Integer> statusList) {
    this.statusList = statusList;
  }

  public void setStickApplyId(java.lang.Object stickApplyId) {
    this.stickApplyId = stickApplyId;
  }

  public void setStickId(java.lang.Object stickId) {
    this.stickId = stickId;
  }

  public void setSubscribeId(java.lang.Object subscribeId) {
    this.subscribeId = subscribeId;
  }

  public void setSubscribeName(java.lang.Object subscribeName) {
    this.subscribeName = subscribeName;
  }

  public void setSwitches(java.lang.Object switches) {
    this.switches = switches;
  }

  public void setTargetId(java.lang.Object targetId) {
    this.targetId = targetId;
  }

  public void setTargetType(java.lang.Object targetType) {
    this.targetType = targetType;
  }

  public void setTitle(java.lang.Object title) {
    this.title = title;
  }

  /**
   * Replaces token with the given reference, and a null argument leaves the field null.
   */
  public void setToken(java.lang.Object token) {
    this.token = token;
  }

  public void setTotalPrice(java.lang.Object totalPrice) {
    this.totalPrice = totalPrice;
  }

  public void setTownId(java.lang.Object townId) {
    this.townId = townId;
  }

  public void setType(java.lang.Object type) {
    this.type = type;
  }

  public void setUid(java.lang.Object uid) {
    this.uid = uid;
  }

  public void setUnit(java.lang.Object unit) {
    this.unit = unit;
  }

  public void setUnitPrice(java.lang.Object unitPrice) {
    this.unitPrice = unitPrice;
  }

  public void setUrgeType(java.lang.Object urgeType) {
    this.urgeType = urgeType;
  }

  public void setUsefulTimeStamp(java.lang.Object usefulTimeStamp) {
    this.usefulTimeStamp = usefulTimeStamp;
  }

  /**
   * Accepts only a Long or null. An int value must be widened first, for example with
   * Long.valueOf(5) or 5L, because an int argument does not box to Long.
   */
  public void setUserId(Long userId) {
    this.userId = userId;
  }

  /**
   * Stores the collection or value by reference. Later changes made through a List the caller
   * still holds show up in getUserIds.
   */
  public void setUserIds(java.lang.Object userIds) {
    this.userIds = userIds;
  }

  public void setUserType(java.lang.Object userType) {
    this.userType = userType;
  }

  public void setVal(java.lang.Object val) {
    this.val = val;
  }

  public void setVerifyCode(java.lang.Object verifyCode) {
    this.verifyCode = verifyCode;
  }

  public void setVerifyStatus(java.lang.Object verifyStatus) {
    this.verifyStatus = verifyStatus;
  }

  public void setVoucherImg(java.lang.Object voucherImg) {
    this.voucherImg = voucherImg;
  }

  public void setVoucherType(java.lang.Object voucherType) {
    this.voucherType = voucherType;
  }

  public void setWaybillNo(java.lang.Object waybillNo) {
    this.waybillNo = waybillNo;
  }

  public void setWorkId(java.lang.Object workId) {
    this.workId = workId;
  }

  public void setWorkInfoId(java.lang.Object workInfoId) {
    this.workInfoId = workInfoId;
  }

  public void setWorkInfoNo(java.lang.Object workInfoNo) {
    this.workInfoNo = workInfoNo;
  }

  public void setWorkShopImgs(java.lang.Object workShopImgs) {
    this.workShopImgs = workShopImgs;
  }

  public void setWorkerCnt(java.lang.Object workerCnt) {
    this.workerCnt = workerCnt;
  }

  /**
   * Last setter in the class. Like every other one, it assigns the argument to its field and
   * nothing more.
   */
  public void setWorkingWay(java.lang.Object workingWay) {
    this.workingWay = workingWay;
  }
}
