/*
 * Read-only serializable card offer with id, price, discount and label. All fields are boxed, so
 * any can be null and needs a check before unboxing.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class BeanCard implements Serializable {
    private Long id;
    private Long price;
    private Integer discount;
    private String signName;

    public Long getId() {
        return id;
    }

    public Long getPrice() {
        return price;
    }

    public Integer getDiscount() {
        return discount;
    }

    public String getSignName() {
        return signName;
    }
}
