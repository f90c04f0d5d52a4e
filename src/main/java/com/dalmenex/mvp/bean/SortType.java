/*
 * Same label and sort key as SortSign, plus a flag that can be set locally.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class SortType implements Serializable {
    private String content;
    private String sortSign;
    /**
     * Primitive, so it is false until set.
     */
    private boolean flag;

    public String getContent() {
        return content;
    }

    public String getSortSign() {
        return sortSign;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
