/*
 * Holds three nullable Long values, m, n and p, behind plain getters and setters with no checks,
 * and is Serializable for standard Java serialization.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class PriceBean implements Serializable {
	private Long m;
	private Long n;
	private Long p;

	public Long getM() {
		return m;
	}

	public Long getN() {
		return n;
	}

	public Long getP() {
		return p;
	}

	public void setM(Long m) {
		this.m = m;
	}

	public void setN(Long n) {
		this.n = n;
	}

	public void setP(Long p) {
		this.p = p;
	}

	@Override
	public String toString() {
		// The fields print in the order p, n, m, which is the reverse of their declaration order.
		// A field that was never set prints as null.
		return "PriceBean{" + "p=" + p + ", n=" + n + ", m=" + m + '}';
	}
}
