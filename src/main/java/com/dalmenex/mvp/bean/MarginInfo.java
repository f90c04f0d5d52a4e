/*
 * Serializable pair of deposit settings: a minimum deposit as a long and a ratio as a double, with
 * no range checks or computation here.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/*
 * 保证金信息
 */
public class MarginInfo implements Serializable{
	private long lowDeposit; // 保证金底限
	private double rate; // 比例
	public long getLowDeposit() {
		return lowDeposit;
	}
	public double getRate() {
		return rate;
	}
	public void setLowDeposit(long lowDeposit) {
		this.lowDeposit = lowDeposit;
	}
	public void setRate(double rate) {
		this.rate = rate;
	}

}
