/*
 * Write-only serializable request carrying one user id.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class SimpleIdRequest implements Serializable {
    private Long userId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
