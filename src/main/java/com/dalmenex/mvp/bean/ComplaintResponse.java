/*
 * Returns a Complaint together with the related records it may concern: a commodity, a release
 * work, a work order, the user being complained about, and the latest ComplaintLog entry.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * 举报的返回类
 */
public class ComplaintResponse extends Complaint implements Serializable {

    /**
     * Every related reference starts null and the class requires none of them, so readers should
     * check each one before use.
     */
    private CommodityResponse commodity;
    // 最后一次日志
    private ComplaintLog lastLog;
    private ReleaseWorkSimpleResponse releaseWork;
    private UserDetailsInfo userBeComplaint;
    private WorkOrderSimpleResponse workOrder;

    public CommodityResponse getCommodity() {
        return commodity;
    }

    public ComplaintLog getLastLog() {
        return lastLog;
    }

    public ReleaseWorkSimpleResponse getReleaseWork() {
        return releaseWork;
    }

    public UserDetailsInfo getUserBeComplaint() {
        return userBeComplaint;
    }

    public WorkOrderSimpleResponse getWorkOrder() {
        return workOrder;
    }

    public void setCommodity(CommodityResponse commodity) {
        this.commodity = commodity;
    }

    public void setLastLog(ComplaintLog lastLog) {
        this.lastLog = lastLog;
    }

    public void setReleaseWork(ReleaseWorkSimpleResponse releaseWork) {
        this.releaseWork = releaseWork;
    }

    public void setUserBeComplaint(UserDetailsInfo userBeComplaint) {
        this.userBeComplaint = userBeComplaint;
    }

    public void setWorkOrder(WorkOrderSimpleResponse workOrder) {
        this.workOrder = workOrder;
    }
}
