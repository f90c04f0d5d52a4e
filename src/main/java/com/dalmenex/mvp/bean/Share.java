/*
 * Serializable share data: title, desc, icon and url are read-write, so a caller can fill or
 * override them. content and localUrl are read-only.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class Share implements Serializable {
    private String title;
    private String desc;
    private String content;
    private String icon;
    private String url;
    /**
     * No setter, so localUrl is only filled by deserialization.
     */
    private String localUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalUrl() {
        return localUrl;
    }
}
