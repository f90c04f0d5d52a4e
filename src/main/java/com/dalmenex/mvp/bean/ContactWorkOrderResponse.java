/*
 * Returns one contact work order: the inherited ContactWorkOrder fields plus the matching user
 * details and work order. Each of these two objects stays null until its setter is called.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class ContactWorkOrderResponse extends ContactWorkOrder implements Serializable {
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
