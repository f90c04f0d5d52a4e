/*
 * Read-only serializable gift item; every field comes through deserialization and may be null.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class Gift implements Serializable {
    private Long id;
    private String name;
    private String description;
    private String images;
    private String unit;
    /**
     * Price per unit as a boxed Long; callers must check for null before arithmetic.
     */
    private Long unitPriceGoldBean;
    /**
     * Also nullable, and nothing here compares it with any quantity.
     */
    private Long stock;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImages() {
        return images;
    }

    public String getUnit() {
        return unit;
    }

    public Long getUnitPriceGoldBean() {
        return unitPriceGoldBean;
    }

    public Long getStock() {
        return stock;
    }
}
