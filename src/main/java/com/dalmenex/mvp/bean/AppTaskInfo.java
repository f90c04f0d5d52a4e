/*
 * Read-only serializable task entry: every field has a getter and none has a setter, so values
 * come only from deserialization. Every field is boxed or a String, so each can be null when the
 * reply omits it.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class AppTaskInfo implements Serializable {
    private Integer id;
    private String title;
    private Integer type;
    private Integer status;
    private String details;
    private String icon;
    private String btnName;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public Integer getStatus() {
        return status;
    }

    public String getDetails() {
        return details;
    }

    public String getIcon() {
        return icon;
    }

    public String getBtnName() {
        return btnName;
    }
}
