/*
 * Records one request to cancel a contract: who applied, the review status, both the applicant's
 * reason and the refusal reason, the user held responsible and the amount to return. It has only
 * accessors. ContractCancelRequest extends it so that these fields can also act as query filters.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class ContractCancelApply implements Serializable {
    private Long id;//	bigint(20)	N	记录自身的id序列,主键
    private Long createTime;//	time	N
    private Long updateTime;//	time	Y
    private Long contractId;//	bigint(20)	N	合同id
    private Long userId;//	bigint(20)	N	申请用户id
    /**
     * These status codes start at 1, whereas ContractArbitrationInfo starts its codes at 0. Here 0
     * is not a listed status, so code that handles both classes must not share one status mapping.
     */
    private Integer status;//	tinyint(4)	N	1待确认，2确认通过，3拒绝通过
    private String reason;//	varchar(512)	Y	撤单原因描述
    private String refuseReason;//	varchar(512)	N	拒绝原因
    /**
     * responsibleUserId identifies the party charged with the cancellation; ContractCancelRequest
     * filters on that party's role through responsibleUserUserType.
     */
    private Long responsibleUserId;//	bigint(20)	N	责任人id
    /**
     * compensationMoney is an integer count of fen, so 12.50 yuan is stored as 1250. Turning it
     * back with integer division by 100 gives 12 and drops the 50, so display code must keep the
     * remainder.
     */
    private Long compensationMoney;//	bigint(20)	N	应返还金额，单位分

    public Long getCompensationMoney() {
        return compensationMoney;
    }

    public Long getContractId() {
        return contractId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public Long getResponsibleUserId() {
        return responsibleUserId;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public Long getUserId() {
        return userId;
    }

    public void setCompensationMoney(Long compensationMoney) {
        this.compensationMoney = compensationMoney;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public void setResponsibleUserId(Long responsibleUserId) {
        this.responsibleUserId = responsibleUserId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
