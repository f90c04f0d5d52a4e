/*
 * Read-only serializable holder of one description string.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class ComplaintLog implements Serializable {
    private String description;

    public String getDescription() {
        return description;
    }
}
