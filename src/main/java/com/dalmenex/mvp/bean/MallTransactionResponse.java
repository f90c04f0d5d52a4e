/*
 * Extends the trade bean with what a detail view needs: a status name, the resource snapshot,
 * buyer and seller details, a carrier name, transaction and dispute log lists, shipping and return
 * addresses, dispute, delivery and arbitration records, two prompt flags and an overtime status.
 * Every accessor stores or returns the same reference it is given; lists are not copied, so
 * changes made through a returned list are seen by the bean. toString prints these fields first
 * and then the inherited ones.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Repeats Serializable, which it already inherits through MallTransaction; this has no extra
 * effect.
 */
public class MallTransactionResponse extends MallTransaction implements Serializable{
  private String statusName;//状态名
  private CommoditySnapshot commoditySnapshot;//资源快照
  /**
   * Primitive flags, false until set; the setters are setNeedConfirmBySeller and
   * setNeedReparation, so bean tools see the properties as needConfirmBySeller and needReparation.
   */
  private boolean isNeedConfirmBySeller;//是否需要向卖家发送发货申明
  private boolean isNeedReparation;//是否需要向买家申明赔付
  private UserDetailsInfo seller;//卖家详细信息
  private UserDetailsInfo buyer;//买家详细信息
  private String carrierName;//快递名
  /**
   * Null until set, not an empty list, so callers iterating either log list must check for null.
   */
  private List<TransactionLog> transactionLogList;//交易日志
  private List<DisputeLog> disputeLogList;//纠纷日志
  private Address shippingAddress;//收货地址
  private Address returnAddress;//选择的退货地址
  private Dispute dispute;//对应的冲突记录
  private Delivery delivery;//运货信息
  private Arbitration arbitration;//对应的仲裁信息
  /**
   * Short, separate from the inherited status field; unboxing it while unset throws
   * NullPointerException.
   */
  private Short overTimeStatus;//过时待处理状态

  public Arbitration getArbitration() {
    return arbitration;
  }

  public UserDetailsInfo getBuyer() {
    return buyer;
  }

  public String getCarrierName() {
    return carrierName;
  }

  public CommoditySnapshot getCommoditySnapshot() {
    return commoditySnapshot;
  }

  public Delivery getDelivery() {
    return delivery;
  }

  public Dispute getDispute() {
    return dispute;
  }

  public List<DisputeLog> getDisputeLogList() {
    return disputeLogList;
  }

  public Short getOverTimeStatus() {
    return overTimeStatus;
  }

  public Address getReturnAddress() {
    return returnAddress;
  }

  public UserDetailsInfo getSeller() {
    return seller;
  }

  public Address getShippingAddress() {
    return shippingAddress;
  }

  public String getStatusName() {
    return statusName;
  }

  public List<TransactionLog> getTransactionLogList() {
    return transactionLogList;
  }

  public boolean isNeedConfirmBySeller() {
    return isNeedConfirmBySeller;
  }

  public boolean isNeedReparation() {
    return isNeedReparation;
  }

  public void setArbitration(Arbitration arbitration) {
    this.arbitration = arbitration;
  }

  public void setBuyer(UserDetailsInfo buyer) {
    this.buyer = buyer;
  }

  public void setCarrierName(String carrierName) {
    this.carrierName = carrierName;
  }

  public void setCommoditySnapshot(CommoditySnapshot commoditySnapshot) {
    this.commoditySnapshot = commoditySnapshot;
  }

  public void setDelivery(Delivery delivery) {
    this.delivery = delivery;
  }

  public void setDispute(Dispute dispute) {
    this.dispute = dispute;
  }

  public void setDisputeLogList(List<DisputeLog> disputeLogList) {
    this.disputeLogList = disputeLogList;
  }

  public void setNeedConfirmBySeller(boolean needConfirmBySeller) {
    isNeedConfirmBySeller = needConfirmBySeller;
  }

  public void setNeedReparation(boolean needReparation) {
    isNeedReparation = needReparation;
  }

  public void setOverTimeStatus(Short overTimeStatus) {
    this.overTimeStatus = overTimeStatus;
  }

  public void setReturnAddress(Address returnAddress) {
    this.returnAddress = returnAddress;
  }

  public void setSeller(UserDetailsInfo seller) {
    this.seller = seller;
  }

  public void setShippingAddress(Address shippingAddress) {
    this.shippingAddress = shippingAddress;
  }

  public void setStatusName(String statusName) {
    this.statusName = statusName;
  }

  public void setTransactionLogList(List<TransactionLog> transactionLogList) {
    this.transactionLogList = transactionLogList;
  }

  /**
   * Nested objects print through their own toString, and a space separates the closing brace from
   * the parent output, e.g. MallTransactionResponse{statusName='x', ...} MallTransaction{id=1,
   * ...}.
   */
  @Override
  public String toString() {
    return "MallTransactionResponse{" +
            "statusName='" + statusName + '\'' +
            ", commoditySnapshot=" + commoditySnapshot +
            ", isNeedConfirmBySeller=" + isNeedConfirmBySeller +
            ", isNeedReparation=" + isNeedReparation +
            ", seller=" + seller +
            ", buyer=" + buyer +
            ", carrierName='" + carrierName + '\'' +
            ", transactionLogList=" + transactionLogList +
            ", disputeLogList=" + disputeLogList +
            ", shippingAddress=" + shippingAddress +
            ", returnAddress=" + returnAddress +
            ", dispute=" + dispute +
            ", delivery=" + delivery +
            ", arbitration=" + arbitration +
            ", overTimeStatus=" + overTimeStatus +
            "} " + super.toString();
  }
}
