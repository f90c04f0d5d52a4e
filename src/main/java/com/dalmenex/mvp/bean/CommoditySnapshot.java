/*
 * Holds a snapshot of a commodity's listing data, keyed by its own id and linked back through
 * commodityId. It covers pricing, stock, address, contact, photos, property template values and
 * shipping terms. Every field is an object type, so a fresh instance has all of them null and any
 * may stay null. Getters and setters only read and write the fields, and toString prints every
 * field in a fixed order.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * 物资商品快照 - 记录物资相关的信息快照
 */
public class CommoditySnapshot implements Serializable {
    private String addressCityId;
    private String addressDetail;
    private Long carrierId;
    /**
     * commodityClass, commodityType, industryId and saleType hold only numeric Short codes. No
     * name for any of these codes is kept in this class.
     */
    private Short commodityClass;
    private Long commodityId;
    private Short commodityType;
    private Long createTime;
    private String description;
    /**
     * The snapshot's own identifier, separate from commodityId. The two are independent fields,
     * and nothing here ties their values together.
     */
    private Long id;
    private Short industryId;
    /**
     * Stored as a Byte rather than a Boolean, unlike the three flags below. Its accessors keep the
     * is prefix (getIsPhoneOpened, setIsPhoneOpened), so bean-style introspection reports a
     * property named isPhoneOpened.
     */
    private Byte isPhoneOpened;
    /**
     * For this field and the next two, the accessors drop the is prefix. JavaBeans introspection
     * therefore reports the properties prepaidShippingCost, priceNegotiable and
     * shippingCostIncluded, while the fields and toString use isPrepaidShippingCost and so on. Any
     * mapping by name must match whichever side it reads.
     */
    private Boolean isPrepaidShippingCost;
    private Boolean isPriceNegotiable;
    private Boolean isShippingCostIncluded;
    private String phone;
    /**
     * All photos are held in one String, and this class never splits it into separate entries.
     */
    private String photos;
    /**
     * propertyTemplate is a Long reference and propertyValue a free String. The class does not
     * check that the value fits the template.
     */
    private Long propertyTemplate;
    private String propertyValue;
    private Long qtyInStock;
    private Short saleType;
    private Long shippingCost;
    private String title;
    /**
     * Money and quantity values are Longs, and no unit is recorded for them here. Nothing in the
     * class keeps unitPriceMin at or below unitPriceMax, or ties totalPrice to either of them.
     */
    private Long totalPrice;
    private String unit;
    /**
     * Kept as an unparsed String next to the numeric min and max prices. The class never derives
     * one from the other.
     */
    private String unitPriceBreakdown;
    private Long unitPriceMax;
    private Long unitPriceMin;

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

    public Long getCommodityId() {
        return commodityId;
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

    public Long getId() {
        return id;
    }

    public Short getIndustryId() {
        return industryId;
    }

    public Byte getIsPhoneOpened() {
        return isPhoneOpened;
    }

    public String getPhone() {
        return phone;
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

    public Short getSaleType() {
        return saleType;
    }

    public Long getShippingCost() {
        return shippingCost;
    }

    public Boolean getShippingCostIncluded() {
        return isShippingCostIncluded;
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

    public void setCommodityId(Long commodityId) {
        this.commodityId = commodityId;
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

    public void setId(Long id) {
        this.id = id;
    }

    public void setIndustryId(Short industryId) {
        this.industryId = industryId;
    }

    public void setIsPhoneOpened(Byte isPhoneOpened) {
        this.isPhoneOpened = isPhoneOpened;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    /**
     * Writes the is-prefixed field through the shortened setter name. Renaming either the field or
     * the setter changes what name-based mapping sees.
     */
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

    public void setSaleType(Short saleType) {
        this.saleType = saleType;
    }

    public void setShippingCost(Long shippingCost) {
        this.shippingCost = shippingCost;
    }

    public void setShippingCostIncluded(Boolean shippingCostIncluded) {
        isShippingCostIncluded = shippingCostIncluded;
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

    @Override
    public String toString() {
        // Prints all 27 fields, starting with id, in an order that groups pricing and stock before
        // text, contact and shipping data. Null fields appear as the word null.
        return "CommoditySnapshot{" +
                "id=" + id +
                ", commodityId=" + commodityId +
                ", commodityClass=" + commodityClass +
                ", commodityType=" + commodityType +
                ", saleType=" + saleType +
                ", unit='" + unit + '\'' +
                ", unitPriceMin=" + unitPriceMin +
                ", unitPriceMax=" + unitPriceMax +
                ", unitPriceBreakdown='" + unitPriceBreakdown + '\'' +
                ", totalPrice=" + totalPrice +
                ", isPriceNegotiable=" + isPriceNegotiable +
                ", qtyInStock=" + qtyInStock +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", addressCityId='" + addressCityId + '\'' +
                ", addressDetail='" + addressDetail + '\'' +
                ", industryId=" + industryId +
                ", photos='" + photos + '\'' +
                ", phone='" + phone + '\'' +
                ", isPhoneOpened=" + isPhoneOpened +
                ", propertyTemplate=" + propertyTemplate +
                ", propertyValue='" + propertyValue + '\'' +
                ", createTime=" + createTime +
                ", shippingCost=" + shippingCost +
                ", isPrepaidShippingCost=" + isPrepaidShippingCost +
                ", isShippingCostIncluded=" + isShippingCostIncluded +
                ", carrierId=" + carrierId +
                '}';
    }
}
