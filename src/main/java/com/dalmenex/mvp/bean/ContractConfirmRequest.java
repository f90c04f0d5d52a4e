/*
 * Extends WorkInfoContract with a single isChange flag, which is read and written through
 * getChange and setChange.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class ContractConfirmRequest extends WorkInfoContract implements Serializable {
    private Boolean isChange;

    public Boolean getChange() {
        return isChange;
    }

    public void setChange(Boolean change) {
        isChange = change;
    }
}
