/*
 * Pairs a CheckWorkOrder entry with its work order details and user details. Both extras stay null
 * until their setters are called.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class CheckWorkOrderResponse extends CheckWorkOrder implements Serializable{
    private UserDetailsInfo userDetailsInfo;
    private WorkOrderResponse workOrderResponse;

    public UserDetailsInfo getUserDetailsInfo() {
        return userDetailsInfo;
    }

    public WorkOrderResponse getWorkOrderResponse() {
        return workOrderResponse;
    }

    public void setUserDetailsInfo(UserDetailsInfo userDetailsInfo) {
        this.userDetailsInfo = userDetailsInfo;
    }

    public void setWorkOrderResponse(WorkOrderResponse workOrderResponse) {
        this.workOrderResponse = workOrderResponse;
    }
}
