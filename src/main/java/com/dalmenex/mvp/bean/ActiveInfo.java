/*
 * Serializable entry whose id, img and title are only read, so they arrive through
 * deserialization. localUrl can also be set locally, while swiches can only be written.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class ActiveInfo implements Serializable {
    private Long id;
    private String img;
    private String localUrl;
    private String title;
    private Integer swiches;

    public Long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setSwiches(Integer swiches) {
        this.swiches = swiches;
    }
}
