/*
 * Serializable request holding a bank account id that can only be set.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class CashApply implements Serializable {
    private Integer accountBankId;
    /**
     * transient: skipped by Java serialization and by Gson's default settings, so reason stays
     * local to this object.
     */
    private transient String reason;

    public void setAccountBankId(Integer accountBankId) {
        this.accountBankId = accountBankId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
