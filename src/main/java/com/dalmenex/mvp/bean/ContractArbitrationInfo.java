/*
 * Carries one arbitration application for a contract, field by field in line with the table
 * columns named in the comments. Only getters and setters are present. status and result are kept
 * apart, so an application can already hold an accepted status while result still holds the
 * no-decision value 0.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * 仲裁申请 arbitration_application
 */
public class ContractArbitrationInfo implements Serializable {
    private Long id;//	bigint(20)	N	记录自身的id序列,主键
    private Long createTime;//	time	N
    private Long updateTime;//	time	Y
    private Long contractId;//	bigint(20)	N	合同id
    private Long userId;//	bigint(20)	N	申请用户id
    private String reason ;//	varchar(512)	Y	仲裁原因描述
    /**
     * imgs packs several image references into a single string, so readers must split on commas to
     * get each entry and writers must join with commas.
     */
    private String imgs;//	varchar(2048)	N	仲裁相关图片，多个以逗号隔开
    /**
     * status and result are Integer, so a record whose codes were never set holds null rather than
     * 0; comparing them with == against an int literal unboxes them and throws
     * NullPointerException in that case.
     */
    private Integer status;//	tinyint(4)	N	0待确认，1确认通过，2拒绝通过
    private Integer result;//	tinyint(4)	Y	0默认无决定，1甲方获胜，2乙方获胜

    public Long getContractId() {
        return contractId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getId() {
        return id;
    }

    public String getImgs() {
        return imgs;
    }

    public String getReason() {
        return reason;
    }

    public Integer getResult() {
        return result;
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

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResult(Integer result) {
        this.result = result;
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
