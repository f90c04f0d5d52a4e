/*
 * Serializable model of a listed goods item with address, pricing, stock, display window, contact,
 * status and shipping fields, all boxed so each can be null when unset. Each field has one getter
 * and one setter that store or return the value unchanged, and Boolean flags named isX use
 * accessors named getX and setX. toString prints every field in a fixed order.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * 商品
 */

public class Commodity implements Serializable {

    /**
     * Both address parts are free text; nothing here ties addressCityId to addressDetail or checks
     * either one.
     */
    private String addressCityId; //	地址-省市区编码
    private String addressDetail; //	地址-详细地址
    /**
     * carrierId and shippingCost sit alongside isPrepaidShippingCost and isShippingCostIncluded,
     * and the class keeps all four independent with no consistency check.
     */
    private Long carrierId; //	托运商
    /**
     * Small codes are boxed Short values. Comparing two of them with == tests identity, so use
     * equals.
     */
    private Short commodityClass; //	1 c2c货品;2 b2c货品
    private Short commodityType; //	类型-订单形式(1 产品类型;2 业务类型)
    /**
     * Time values are plain Long with no unit or zone fixed by this class, and nothing here sets
     * createTime or updateTime.
     */
    private Long createTime; //	创建日期
    private String description; //	详细信息
    /**
     * deviceId is a Short code like the class and type fields, not a Long like the other ids.
     */
    private Short deviceId; //	所使用设备
    private Long endShowTime; //	结束展示日期
    /**
     * id is a Long key while identifier is a separate free-form String. toString prints both, and
     * only the second is in quotes.
     */
    private Long id; //	id
    private String identifier; //	自定义编号(商品id)
    private Short industryId; //	行业id
    private Long invalidTime; //	失效日期
    /**
     * These Boolean flags are three-state: true, false, or null when unset. Using one as an if
     * condition while it is null throws NullPointerException.
     */
    private Boolean isPaidForShow; //	是否付费展示
    private Boolean isPhoneOpenedToPublic; //	是否公开个人手机号
    private Boolean isPrepaidShippingCost; //	是否预付运费
    private Boolean isPriceNegotiable; //	是否面议
    private Boolean isRefresh; //	是否刷新
    private Boolean isShippingCostIncluded; //	是否包含运费
    private Boolean isStick; //	是否置顶
    private String phone; //	个人手机号
    /**
     * Kept as raw text; this class never parses or checks the JSON, so any content passes through
     * unchanged.
     */
    private String photos; //	图片链接，json格式，前端主动提供
    /**
     * propertyTemplate is only an id, and propertyValue is plain text whose structure this class
     * does not know or check.
     */
    private Long propertyTemplate; //	参数模板id
    private String propertyValue; //	模板参数具体值(备注所使用参数模板id查找模板属性字段)
    /**
     * No lower bound is enforced, so a negative stock count is stored as given.
     */
    private Long qtyInStock; //	库存量
    private Short saleType; //	销售属性
    private Long sellerId; //	销售人id
    private Long shippingCost; //	货运费用
    /**
     * startShowTime, endShowTime and timePaidForShow are stored independently, and no ordering
     * between the start and end values is enforced.
     */
    private Long startShowTime; //	开始展示日期
    private Short status; //	状态（1 待上架 2已上架 3 下架 4删除）
    private Long timePaidForShow; //	付费展示时间
    private String title; //	标题
    /**
     * The price fields are Long. Nothing checks that unitPriceMin is at most unitPriceMax, or that
     * totalPrice agrees with them.
     */
    private Long totalPrice; //	分数为单位的总价格
    private String unit; //	计量单位
    private String unitPriceBreakdown; //	单价明细
    private Long unitPriceMax; //	分数为单位的单价最大
    private Long unitPriceMin; //	以分数为单位的单价最小
    private Long updateTime; //	更新日期

    public String getAddressCityId() {
        return addressCityId;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public Long getCarrierId() {
        return carrierId;
    }

    public Short getCommodityClass() {
        return commodityClass;
    }

    public Short getCommodityType() {
        return commodityType;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public Short getDeviceId() {
        return deviceId;
    }

    public Long getEndShowTime() {
        return endShowTime;
    }

    /**
     * Returns null for a commodity that has not been given an id yet, so callers comparing ids
     * should use equals and guard against null.
     */
    public Long getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public Short getIndustryId() {
        return industryId;
    }

    public Long getInvalidTime() {
        return invalidTime;
    }

    /**
     * The getter drops the is prefix, so JavaBeans introspection reports the property as
     * paidForShow, not isPaidForShow; the same holds for the other Boolean fields.
     */
    public Boolean getPaidForShow() {
        return isPaidForShow;
    }

    public String getPhone() {
        return phone;
    }

    public Boolean getPhoneOpenedToPublic() {
        return isPhoneOpenedToPublic;
    }

    public String getPhotos() {
        return photos;
    }

    public Boolean getPrepaidShippingCost() {
        return isPrepaidShippingCost;
    }

    public Boolean getPriceNegotiable() {
        return isPriceNegotiable;
    }

    public Long getPropertyTemplate() {
        return propertyTemplate;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public Long getQtyInStock() {
        return qtyInStock;
    }

    public Boolean getRefresh() {
        return isRefresh;
    }

    public Short getSaleType() {
        return saleType;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public Long getShippingCost() {
        return shippingCost;
    }

    public Boolean getShippingCostIncluded() {
        return isShippingCostIncluded;
    }

    public Long getStartShowTime() {
        return startShowTime;
    }

    public Short getStatus() {
        return status;
    }

    public Boolean getStick() {
        return isStick;
    }

    public Long getTimePaidForShow() {
        return timePaidForShow;
    }

    public String getTitle() {
        return title;
    }

    public Long getTotalPrice() {
        return totalPrice;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnitPriceBreakdown() {
        return unitPriceBreakdown;
    }

    public Long getUnitPriceMax() {
        return unitPriceMax;
    }

    public Long getUnitPriceMin() {
        return unitPriceMin;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setAddressCityId(String addressCityId) {
        this.addressCityId = addressCityId;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setCarrierId(Long carrierId) {
        this.carrierId = carrierId;
    }

    public void setCommodityClass(Short commodityClass) {
        this.commodityClass = commodityClass;
    }

    public void setCommodityType(Short commodityType) {
        this.commodityType = commodityType;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceId(Short deviceId) {
        this.deviceId = deviceId;
    }

    public void setEndShowTime(Long endShowTime) {
        this.endShowTime = endShowTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIndustryId(Short industryId) {
        this.industryId = industryId;
    }

    public void setInvalidTime(Long invalidTime) {
        this.invalidTime = invalidTime;
    }

    /**
     * Assigns without this. because the parameter name differs from the field name.
     */
    public void setPaidForShow(Boolean paidForShow) {
        isPaidForShow = paidForShow;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneOpenedToPublic(Boolean phoneOpenedToPublic) {
        isPhoneOpenedToPublic = phoneOpenedToPublic;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public void setPrepaidShippingCost(Boolean prepaidShippingCost) {
        isPrepaidShippingCost = prepaidShippingCost;
    }

    public void setPriceNegotiable(Boolean priceNegotiable) {
        isPriceNegotiable = priceNegotiable;
    }

    public void setPropertyTemplate(Long propertyTemplate) {
        this.propertyTemplate = propertyTemplate;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public void setQtyInStock(Long qtyInStock) {
        this.qtyInStock = qtyInStock;
    }

    public void setRefresh(Boolean refresh) {
        isRefresh = refresh;
    }

    public void setSaleType(Short saleType) {
        this.saleType = saleType;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public void setShippingCost(Long shippingCost) {
        this.shippingCost = shippingCost;
    }

    public void setShippingCostIncluded(Boolean shippingCostIncluded) {
        isShippingCostIncluded = shippingCostIncluded;
    }

    public void setStartShowTime(Long startShowTime) {
        this.startShowTime = startShowTime;
    }

    /**
     * Accepts any Short, including null; the value is not checked against the codes listed on the
     * field.
     */
    public void setStatus(Short status) {
        this.status = status;
    }

    public void setStick(Boolean stick) {
        isStick = stick;
    }

    public void setTimePaidForShow(Long timePaidForShow) {
        this.timePaidForShow = timePaidForShow;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitPriceBreakdown(String unitPriceBreakdown) {
        this.unitPriceBreakdown = unitPriceBreakdown;
    }

    public void setUnitPriceMax(Long unitPriceMax) {
        this.unitPriceMax = unitPriceMax;
    }

    public void setUnitPriceMin(Long unitPriceMin) {
        this.unitPriceMin = unitPriceMin;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Builds a one-line dump of every field. String fields are wrapped in single quotes and a null
     * prints as the word null, so a commodity with id 5 and no identifier starts "Commodity{id=5,
     * identifier='null', ...".
     */
    @Override
    public String toString() {
        // The output is built by string concatenation, so null boxed fields print as null instead
        // of throwing, and the field order differs from the declaration order.
        return "Commodity{" +
                "id=" + id +
                ", identifier='" + identifier + '\'' +
                ", sellerId=" + sellerId +
                ", commodityClass=" + commodityClass +
                ", commodityType=" + commodityType +
                ", saleType=" + saleType +
                ", unit='" + unit + '\'' +
                ", unitPriceMin=" + unitPriceMin +
                ", unitPriceMax=" + unitPriceMax +
                ", unitPriceBreakdown='" + unitPriceBreakdown + '\'' +
                ", isPriceNegotiable=" + isPriceNegotiable +
                ", totalPrice=" + totalPrice +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", qtyInStock=" + qtyInStock +
                ", addressCityId='" + addressCityId + '\'' +
                ", addressDetail='" + addressDetail + '\'' +
                ", industryId=" + industryId +
                ", photos='" + photos + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", invalidTime=" + invalidTime +
                ", phone='" + phone + '\'' +
                ", isPhoneOpenedToPublic=" + isPhoneOpenedToPublic +
                ", isRefresh=" + isRefresh +
                ", isStick=" + isStick +
                ", status=" + status +
                ", propertyTemplate=" + propertyTemplate +
                ", propertyValue='" + propertyValue + '\'' +
                ", isPaidForShow=" + isPaidForShow +
                ", startShowTime=" + startShowTime +
                ", endShowTime=" + endShowTime +
                ", deviceId=" + deviceId +
                ", isPrepaidShippingCost=" + isPrepaidShippingCost +
                ", isShippingCostIncluded=" + isShippingCostIncluded +
                ", carrierId=" + carrierId +
                ", timePaidForShow=" + timePaidForShow +
                ", shippingCost=" + shippingCost +
                '}';
    }
}
