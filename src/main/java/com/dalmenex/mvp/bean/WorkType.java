package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * Pairs a display label with an integer value, plus a flag that callers can toggle. All three
 * fields are settable, so the pair can be built locally as well as read from data.
 */
public class WorkType implements Serializable {
    private String label;
    private Integer value;
    private boolean flag;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
