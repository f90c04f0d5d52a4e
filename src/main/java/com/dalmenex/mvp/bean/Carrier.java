/*
 * Read-only serializable carrier entry: an id, brand text and a numeric type, each possibly null.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class Carrier implements Serializable {
    private Long id;
    private String serviceBrand;
    private Integer type;

    public Long getId() {
        return id;
    }

    public String getServiceBrand() {
        return serviceBrand;
    }

    public Integer getType() {
        return type;
    }
}
