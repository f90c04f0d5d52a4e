/*
 * Read-only serializable pair of a code string and its description.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class TypeBean implements Serializable {
    private String code;
    private String typeDesc;

    public String getCode() {
        return code;
    }

    public String getTypeDesc() {
        return typeDesc;
    }
}
