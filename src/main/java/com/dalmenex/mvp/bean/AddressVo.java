package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * An address in a selection list; checked marks the chosen one.
 */
public class AddressVo extends Address implements Serializable {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
