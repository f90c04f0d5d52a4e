/*
 * Serializable entry with a name, a Short id, an Integer sort value and a primitive flag. The flag
 * starts false and the boxed fields start null.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class CommodityClass implements Serializable {
    private String commodityClassName;
    private Short id;
    private Integer sort;
    /**
     * The only field with a default (false); its accessor is isFlag(), not getFlag().
     */
    private boolean flag;

    public String getCommodityClassName() {
        return commodityClassName;
    }

    public Short getId() {
        return id;
    }

    public Integer getSort() {
        return sort;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setCommodityClassName(String commodityClassName) {
        this.commodityClassName = commodityClassName;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setId(Short id) {
        this.id = id;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
