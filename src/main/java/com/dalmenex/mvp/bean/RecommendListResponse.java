/*
 * Pairs a list of ReleaseWorkResponse with a list of WorkOrderResponse. The getters return the
 * stored lists as they are, and each list is null until its setter runs, so a caller must check
 * for null before iterating.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendListResponse implements Serializable {
    private List<ReleaseWorkResponse> releaseWorks;
    private List<WorkOrderResponse> workOrders;

    public List<ReleaseWorkResponse> getReleaseWorks() {
        return releaseWorks;
    }

    public List<WorkOrderResponse> getWorkOrders() {
        return workOrders;
    }

    public void setReleaseWorks(List<ReleaseWorkResponse> releaseWorks) {
        this.releaseWorks = releaseWorks;
    }

    public void setWorkOrders(List<WorkOrderResponse> workOrders) {
        this.workOrders = workOrders;
    }
}
