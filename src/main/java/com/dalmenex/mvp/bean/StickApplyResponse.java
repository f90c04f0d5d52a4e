/*
 * Returns an application record together with four related objects (a release work, a user, a pay
 * order and a work order) by extending StickApply and adding one field for each.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class StickApplyResponse extends StickApply implements Serializable {
    /**
     * Each attached object stays null until its setter is called, so readers must check for null
     * before use.
     */
    private ReleaseWork releaseWork;
    private UserBaseInfo user;
    private PayOrder payOrder;
    private WorkOrder workOrder;

    public PayOrder getPayOrder() {
        return payOrder;
    }

    public ReleaseWork getReleaseWork() {
        return releaseWork;
    }

    public UserBaseInfo getUser() {
        return user;
    }

    public WorkOrder getWorkOrder() {
        return workOrder;
    }

    public void setPayOrder(PayOrder payOrder) {
        this.payOrder = payOrder;
    }

    public void setReleaseWork(ReleaseWork releaseWork) {
        this.releaseWork = releaseWork;
    }

    public void setUser(UserBaseInfo user) {
        this.user = user;
    }

    public void setWorkOrder(WorkOrder workOrder) {
        this.workOrder = workOrder;
    }
}
