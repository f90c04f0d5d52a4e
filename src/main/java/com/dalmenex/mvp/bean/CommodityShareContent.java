/*
 * Read-only serializable share content: title, description, icon and url all arrive through
 * deserialization and may be null.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class CommodityShareContent implements Serializable {
    private String title;
    private String desc;
    private String icon;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
