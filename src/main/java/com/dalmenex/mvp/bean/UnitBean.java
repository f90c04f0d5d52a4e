/*
 * Serializable unit name; UnitListBean carries a list of these.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class UnitBean implements Serializable {
    private String unit;

    public String getUnit() {
        return unit;
    }
}
