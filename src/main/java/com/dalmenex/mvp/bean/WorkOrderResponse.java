/*
 * Extends the simple work-order response with one more nested value, a StickApply object, which is
 * read and written through a plain getter and setter.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class WorkOrderResponse extends WorkOrderSimpleResponse implements Serializable {
    private StickApply stickApplyInfo;

    public StickApply getStickApplyInfo() {
        return stickApplyInfo;
    }

    public void setStickApplyInfo(StickApply stickApplyInfo) {
        this.stickApplyInfo = stickApplyInfo;
    }
}
