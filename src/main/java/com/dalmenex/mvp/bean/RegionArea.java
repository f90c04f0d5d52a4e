/*
 * Describes one area entry through plain getters and setters. Every field is a String or an
 * Integer wrapper, so each one reads null until it is set, and nothing here validates or orders
 * the values.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class RegionArea implements Serializable {
	private String area;
	private String brief;
	private Integer cityId;
	private Integer id;
	/**
	 * isShow is held as a String rather than a boolean. Any text is accepted, and callers must
	 * compare it as a string.
	 */
	private String isShow;
	private Integer sort;

	public String getArea() {
		return area;
	}

	public String getBrief() {
		return brief;
	}

	public Integer getCityId() {
		return cityId;
	}

	public Integer getId() {
		return id;
	}

	public String getIsShow() {
		return isShow;
	}

	public Integer getSort() {
		return sort;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}
}
