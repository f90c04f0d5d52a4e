/*
 * Describes one commodity type by a Short id, a display name, an Integer sort value and a boolean
 * flag, through plain accessors only.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class CommodityType implements Serializable {
    private String commodityTypeName;
    /**
     * Primitive boolean, so it starts false and can never be null, unlike the boxed id and sort.
     */
    private boolean flag;
    private Short id;
    private Integer sort;

    public String getCommodityTypeName() {
        return commodityTypeName;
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

    public void setCommodityTypeName(String commodityTypeName) {
        this.commodityTypeName = commodityTypeName;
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
