/*
 * Serializable sort option with an id, a label and a flag, all three read-write.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class CommoditySortWay implements Serializable {
    private Integer id;
    private String content;
    /**
     * Primitive boolean, so it starts false until set or deserialized.
     */
    private boolean flag;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
