/*
 * Describes one city entry through five nullable fields with plain getters and setters. id,
 * provinceId and sort are Integer wrappers, so each reads null until set, and nothing here checks
 * or orders the values. The class is Serializable for standard Java serialization.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class RegionCity implements Serializable {
	private String brief;
	private String city;
	private Integer id;
	private Integer provinceId;
	private Integer sort;

	public String getBrief() {
		return brief;
	}

	public String getCity() {
		return city;
	}

	public Integer getId() {
		return id;
	}

	public Integer getProvinceId() {
		return provinceId;
	}

	public Integer getSort() {
		return sort;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setProvinceId(Integer provinceId) {
		this.provinceId = provinceId;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}
}
