/*
 * Read-only serializable holder of one name string, possibly null.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class CompanyType implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
