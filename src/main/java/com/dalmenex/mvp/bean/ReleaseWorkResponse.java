/*
 * Adds two lists and two nested objects on top of ReleaseWorkSimpleResponse, which itself extends
 * ReleaseWork, so one instance carries all three layers of fields. Each added field is null until
 * it is set. The getters return the stored list references, so a change made through them is seen
 * by every holder of this object.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class ReleaseWorkResponse extends ReleaseWorkSimpleResponse implements Serializable{
    private List<WorkInfoContract> contractList;
    private TaskWorkContractPre offerBeanPre;
    private List<WorkInfoOfferResponse> offerList;
    private StickApply stickApplyInfo;

    public List<WorkInfoContract> getContractList() {
        return contractList;
    }

    public TaskWorkContractPre getOfferBeanPre() {
        return offerBeanPre;
    }

    public List<WorkInfoOfferResponse> getOfferList() {
        return offerList;
    }

    public StickApply getStickApplyInfo() {
        return stickApplyInfo;
    }

    public void setContractList(List<WorkInfoContract> contractList) {
        this.contractList = contractList;
    }

    public void setOfferBeanPre(TaskWorkContractPre offerBeanPre) {
        this.offerBeanPre = offerBeanPre;
    }

    public void setOfferList(List<WorkInfoOfferResponse> offerList) {
        this.offerList = offerList;
    }

    public void setStickApplyInfo(StickApply stickApplyInfo) {
        this.stickApplyInfo = stickApplyInfo;
    }
}
