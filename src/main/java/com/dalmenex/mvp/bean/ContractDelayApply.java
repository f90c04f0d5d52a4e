/*
 * Read-only serializable record of a user id, a delay and a compensation amount. All three are
 * boxed Long values that may be null.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class ContractDelayApply implements Serializable {
    private Long userId;
    private Long delayTime;
    private Long compensationMoney;

    public Long getUserId() {
        return userId;
    }

    public Long getDelayTime() {
        return delayTime;
    }

    public Long getCompensationMoney() {
        return compensationMoney;
    }
}
