/*
 * Extends the trade bean with request inputs: three flags saying whether operation logs, dispute
 * info and delivery info should be passed back, a resource id, a waybill number, carrier name and
 * carrier id values, an operation type, a delivery mode and a reparation-confirmed flag. It
 * inherits Serializable and toString from MallTransaction, so the fields added here never show up
 * in its printed form.
 */
package com.dalmenex.mvp.bean;

public class MallTransactionRequest extends MallTransaction {

  /**
   * Primitive booleans, false until set, which the field notes read as the extra data not being
   * needed.
   */
  private boolean isNeedTransactionProcessInfo;//是否需要传递交易操作日志列表
  private boolean isNeedDisputeInfo;//是否需要传递交易纠纷信息
  private boolean isNeedDeliveryInfo;//是否需要传递发货物流信息

  private Long commodityId;//资源id
  private String waybillExact;//运单号

  /**
   * Boxed, so operatorType and deliveryType stay null when the caller does not set them.
   */
  private Integer operatorType;//订单操作类型
  private Integer deliveryType;//出货方式
  private String carrierNameExact;//快递名称
  /**
   * A Short, unlike the inherited long carrierId; these are separate fields, and setting one does
   * not change the other.
   */
  private Short carrierIdExact;//快递Id
  private boolean reparationConfirmed;//是否已经申明赔付，默认没有

  public Short getCarrierIdExact() {
    return carrierIdExact;
  }

  public String getCarrierNameExact() {
    return carrierNameExact;
  }

  public Long getCommodityId() {
    return commodityId;
  }

  public Integer getDeliveryType() {
    return deliveryType;
  }

  public Integer getOperatorType() {
    return operatorType;
  }

  public String getWaybillExact() {
    return waybillExact;
  }

  public boolean isNeedDeliveryInfo() {
    return isNeedDeliveryInfo;
  }

  public boolean isNeedDisputeInfo() {
    return isNeedDisputeInfo;
  }

  public boolean isNeedTransactionProcessInfo() {
    return isNeedTransactionProcessInfo;
  }

  public boolean isReparationConfirmed() {
    return reparationConfirmed;
  }

  public void setCarrierIdExact(Short carrierIdExact) {
    this.carrierIdExact = carrierIdExact;
  }

  public void setCarrierNameExact(String carrierNameExact) {
    this.carrierNameExact = carrierNameExact;
  }

  public void setCommodityId(Long commodityId) {
    this.commodityId = commodityId;
  }

  public void setDeliveryType(Integer deliveryType) {
    this.deliveryType = deliveryType;
  }

  public void setNeedDeliveryInfo(boolean needDeliveryInfo) {
    isNeedDeliveryInfo = needDeliveryInfo;
  }

  public void setNeedDisputeInfo(boolean needDisputeInfo) {
    isNeedDisputeInfo = needDisputeInfo;
  }

  public void setNeedTransactionProcessInfo(boolean needTransactionProcessInfo) {
    isNeedTransactionProcessInfo = needTransactionProcessInfo;
  }

  public void setOperatorType(Integer operatorType) {
    this.operatorType = operatorType;
  }

  public void setReparationConfirmed(boolean reparationConfirmed) {
    this.reparationConfirmed = reparationConfirmed;
  }

  public void setWaybillExact(String waybillExact) {
    this.waybillExact = waybillExact;
  }
}
