/*
 * Holds one record of Long ids, an int money value, a reason string and two Long times through
 * plain accessors, with no checks or derived values. It does not implement Serializable, unlike
 * most other beans here.
 */
package com.dalmenex.mvp.bean;

//求偿单
public class Reparation {
	/**
	 * createTime : 创建时间
	 * id : id
	 * initiatorId : 发起人id
	 * isAcceptedByOpposite : 是否接受对方意见
	 * isGoodsReceived : 是否收到货
	 * money : 金额
	 * payBy : 付款人id
	 * payTo : 收款人id
	 * reason : 原因
	 * transactionId : 订单id
	 * updateTime : 更新时间
	 */
	private Long createTime;
	private Long id;
	private Long initiatorId;
	/**
	 * isAcceptedByOpposite is a primitive boolean that reads false until set, while
	 * isGoodsReceived is an Integer that can be null. The two yes/no-looking fields therefore
	 * behave differently when a value is missing.
	 */
	private boolean isAcceptedByOpposite;
	private Integer isGoodsReceived;
	/**
	 * money is a primitive int, so an unset amount reads 0. Unlike the Long fields around it, it
	 * cannot hold values above 2147483647.
	 */
	private int money;
	private Long payBy;
	private Long payTo;
	private String reason;
	private Long transactionId;
	private Long updateTime;

	public Long getCreateTime() {
		return createTime;
	}

	public Long getId() {
		return id;
	}

	public Long getInitiatorId() {
		return initiatorId;
	}

	/**
	 * Because isGoodsReceived is an Integer, its accessor keeps the is in getIsGoodsReceived,
	 * while the boolean uses isAcceptedByOpposite. Mapped property names therefore differ in
	 * style: isGoodsReceived versus acceptedByOpposite.
	 */
	public Integer getIsGoodsReceived() {
		return isGoodsReceived;
	}

	public int getMoney() {
		return money;
	}

	public Long getPayBy() {
		return payBy;
	}

	public Long getPayTo() {
		return payTo;
	}

	public String getReason() {
		return reason;
	}

	public Long getTransactionId() {
		return transactionId;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public boolean isAcceptedByOpposite() {
		return isAcceptedByOpposite;
	}

	public void setAcceptedByOpposite(boolean acceptedByOpposite) {
		isAcceptedByOpposite = acceptedByOpposite;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setInitiatorId(Long initiatorId) {
		this.initiatorId = initiatorId;
	}

	public void setIsGoodsReceived(Integer isGoodsReceived) {
		this.isGoodsReceived = isGoodsReceived;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setPayBy(Long payBy) {
		this.payBy = payBy;
	}

	public void setPayTo(Long payTo) {
		this.payTo = payTo;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setTransactionId(Long transactionId) {
		this.transactionId = transactionId;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}
}
