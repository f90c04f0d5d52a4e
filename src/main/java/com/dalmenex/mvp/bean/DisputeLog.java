/*
 * Each entry is one step in a dispute's history. It points to Dispute through disputeId, names the
 * operator, and stores a description, the next step, photo addresses in one string and the party
 * the operator acted for. Only accessors and a toString that prints every field are present.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class DisputeLog implements Serializable {
    /**
     * Id
     */
    private Long id;

    /**
     * disputeId and Dispute.id are both Long, so matching them needs equals. Using == compares
     * references and fails for values outside the cached range of -128 to 127, such as 1000.
     */
    private Long disputeId;
    private Long operatorId;
    /**
     * description and nextStep are free text with no length check here, so any limit must be
     * applied where they are stored.
     */
    private String description;
    private String nextStep;
    /**
     * 访问图片地址
     */
    private String photos;
    /**
     * 0甲 1乙
     */
    private Short partyClass;
    private Long createTime;
    private Long updateTime;

    public Long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public Long getDisputeId() {
        return disputeId;
    }

    public Long getId() {
        return id;
    }

    public String getNextStep() {
        return nextStep;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    /**
     * partyClass is a Short whose listed values are 0 and 1. An unset log holds null rather than
     * 0, which would otherwise name a party, so callers must check for null before unboxing.
     */
    public Short getPartyClass() {
        return partyClass;
    }

    public String getPhotos() {
        return photos;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisputeId(Long disputeId) {
        this.disputeId = disputeId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNextStep(String nextStep) {
        this.nextStep = nextStep;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public void setPartyClass(Short partyClass) {
        this.partyClass = partyClass;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // photos is printed as one quoted string exactly as stored, so several addresses packed
        // into it appear together inside a single pair of quotes.
        return "DisputeLog{" +
                "id=" + id +
                ", disputeId=" + disputeId +
                ", operatorId=" + operatorId +
                ", description='" + description + '\'' +
                ", nextStep='" + nextStep + '\'' +
                ", photos='" + photos + '\'' +
                ", partyClass=" + partyClass +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }
}
