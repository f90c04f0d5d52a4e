/*
 * Serializable bean for one trade record: the snapshot of the traded resource, buyer and seller
 * ids, quantity and money amounts, timestamps, status, per-party logical-delete flags and shipping
 * details. Getters and setters only move values in and out; no amount is derived or checked, so
 * total and totalValuePaid hold whatever was set. toString prints every field in declaration
 * order, and the request and response subclasses extend this class.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * 交易记录
 */
public class MallTransaction implements Serializable{
  /**
   * Boxed ids and times read null when unset, while the primitive long amounts and boolean flags
   * read 0 and false, so a zero price cannot be told apart from one that was never set.
   */
  private Long id;
  private Long commoditySnapshotId;//资源快照id
  private String identifier;//交易码
  private long quantity;//购买数量
  private Long sellerId;//卖家id
  private Long buyerId;//买家id
  private Long createTime;//创建时间
  private Long updateTime;//更新时间
  /**
   * Short, so unboxing getStatus while unset throws NullPointerException.
   */
  private Short status;//状态
  private long unitPrice;//单价
  private long total;//总价
  private long totalValuePaid;//实价
  /**
   * Separate per-party flags; setDeletedBySeller changes only the seller's flag and never the
   * buyer's, and the reverse holds too.
   */
  private boolean isDeletedBySeller;//卖家已逻辑删除
  private boolean isDeletedByBuyer;//买家已逻辑删除
  private Long invalidTime;//失效时间
  private long shippingCost;//快递费用
  /**
   * Two independent shipping flags; nothing here ties them to each other or to shippingCost.
   */
  private boolean isPrepaidShippingCost;//运费是否预付
  private boolean isShippingCostIncluded;//运费是否包含
  private long carrierId;//快递Id
  private Long addressId;//快递地址Id

  public Long getAddressId() {
    return addressId;
  }

  public Long getBuyerId() {
    return buyerId;
  }

  public long getCarrierId() {
    return carrierId;
  }

  public Long getCommoditySnapshotId() {
    return commoditySnapshotId;
  }

  public Long getCreateTime() {
    return createTime;
  }

  public Long getId() {
    return id;
  }

  public String getIdentifier() {
    return identifier;
  }

  public Long getInvalidTime() {
    return invalidTime;
  }

  public long getQuantity() {
    return quantity;
  }

  public Long getSellerId() {
    return sellerId;
  }

  public long getShippingCost() {
    return shippingCost;
  }

  public Short getStatus() {
    return status;
  }

  public long getTotal() {
    return total;
  }

  public long getTotalValuePaid() {
    return totalValuePaid;
  }

  public long getUnitPrice() {
    return unitPrice;
  }

  public Long getUpdateTime() {
    return updateTime;
  }

  /**
   * Named isDeletedByBuyer with setter setDeletedByBuyer, so JavaBeans introspection exposes the
   * property as deletedByBuyer rather than by the field name; the same holds for the other three
   * is-prefixed booleans.
   */
  public boolean isDeletedByBuyer() {
    return isDeletedByBuyer;
  }

  public boolean isDeletedBySeller() {
    return isDeletedBySeller;
  }

  public boolean isPrepaidShippingCost() {
    return isPrepaidShippingCost;
  }

  public boolean isShippingCostIncluded() {
    return isShippingCostIncluded;
  }

  public void setAddressId(Long addressId) {
    this.addressId = addressId;
  }

  public void setBuyerId(Long buyerId) {
    this.buyerId = buyerId;
  }

  public void setCarrierId(long carrierId) {
    this.carrierId = carrierId;
  }

  public void setCommoditySnapshotId(Long commoditySnapshotId) {
    this.commoditySnapshotId = commoditySnapshotId;
  }

  public void setCreateTime(Long createTime) {
    this.createTime = createTime;
  }

  public void setDeletedByBuyer(boolean deletedByBuyer) {
    isDeletedByBuyer = deletedByBuyer;
  }

  public void setDeletedBySeller(boolean deletedBySeller) {
    isDeletedBySeller = deletedBySeller;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setIdentifier(String identifier) {
    this.identifier = identifier;
  }

  public void setInvalidTime(Long invalidTime) {
    this.invalidTime = invalidTime;
  }

  public void setPrepaidShippingCost(boolean prepaidShippingCost) {
    isPrepaidShippingCost = prepaidShippingCost;
  }

  public void setQuantity(long quantity) {
    this.quantity = quantity;
  }

  public void setSellerId(Long sellerId) {
    this.sellerId = sellerId;
  }

  public void setShippingCost(long shippingCost) {
    this.shippingCost = shippingCost;
  }

  public void setShippingCostIncluded(boolean shippingCostIncluded) {
    isShippingCostIncluded = shippingCostIncluded;
  }

  public void setStatus(Short status) {
    this.status = status;
  }

  public void setTotal(long total) {
    this.total = total;
  }

  public void setTotalValuePaid(long totalValuePaid) {
    this.totalValuePaid = totalValuePaid;
  }

  public void setUnitPrice(long unitPrice) {
    this.unitPrice = unitPrice;
  }

  public void setUpdateTime(Long updateTime) {
    this.updateTime = updateTime;
  }

  /**
   * Strings are wrapped in single quotes and nulls print as null, e.g. a fresh bean gives
   * MallTransaction{id=null, commoditySnapshotId=null, identifier='null', quantity=0, ...}.
   * MallTransactionResponse appends this output after its own fields.
   */
  @Override
  public String toString() {
    return "MallTransaction{" +
            "id=" + id +
            ", commoditySnapshotId=" + commoditySnapshotId +
            ", identifier='" + identifier + '\'' +
            ", quantity=" + quantity +
            ", sellerId=" + sellerId +
            ", buyerId=" + buyerId +
            ", createTime=" + createTime +
            ", updateTime=" + updateTime +
            ", status=" + status +
            ", unitPrice=" + unitPrice +
            ", total=" + total +
            ", totalValuePaid=" + totalValuePaid +
            ", isDeletedBySeller=" + isDeletedBySeller +
            ", isDeletedByBuyer=" + isDeletedByBuyer +
            ", invalidTime=" + invalidTime +
            ", shippingCost=" + shippingCost +
            ", isPrepaidShippingCost=" + isPrepaidShippingCost +
            ", isShippingCostIncluded=" + isShippingCostIncluded +
            ", carrierId=" + carrierId +
            ", addressId=" + addressId +
            '}';
  }
}
