/*
 * Serializable record for one evaluation. It holds free text, several int scores, a double
 * average, int ids linking users, a contract and a work info, and two long timestamps. All fields
 * are primitives or String, so unset numbers read as 0 and only content can be null. Getters and
 * setters pass values through unchanged, with no range checks.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class EvaluateInfo implements Serializable {

    /**
     * Stored separately from the four int scores and never recomputed here. A caller that sets
     * productScore to 4 and speedScore to 2 still reads whatever averageScore was last set.
     */
    private double averageScore;
    private String content;
    private int contractId;
    /**
     * Timestamps are plain long values with no unit enforced here, and no setter touches
     * updateTime automatically.
     */
    private long createTime;
    private int enterpriseScore;
    /**
     * Several user ids are kept apart: firstPartUserId, secondPartUserId, targetUserId and userId.
     * Each holds only what the caller puts in it.
     */
    private int firstPartUserId;
    private int id;
    private int productScore;
    private int secondPartUserId;
    private int serviceScore;
    private int speedScore;
    private int targetUserId;
    private long updateTime;
    private int userId;
    private int workInfoId;

    public double getAverageScore() {
        return averageScore;
    }

    public String getContent() {
        return content;
    }

    public int getContractId() {
        return contractId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getEnterpriseScore() {
        return enterpriseScore;
    }

    public int getFirstPartUserId() {
        return firstPartUserId;
    }

    public int getId() {
        return id;
    }

    public int getProductScore() {
        return productScore;
    }

    public int getSecondPartUserId() {
        return secondPartUserId;
    }

    public int getServiceScore() {
        return serviceScore;
    }

    public int getSpeedScore() {
        return speedScore;
    }

    public int getTargetUserId() {
        return targetUserId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getUserId() {
        return userId;
    }

    public int getWorkInfoId() {
        return workInfoId;
    }

    public void setAverageScore(double averageScore) {
        this.averageScore = averageScore;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEnterpriseScore(int enterpriseScore) {
        this.enterpriseScore = enterpriseScore;
    }

    public void setFirstPartUserId(int firstPartUserId) {
        this.firstPartUserId = firstPartUserId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProductScore(int productScore) {
        this.productScore = productScore;
    }

    public void setSecondPartUserId(int secondPartUserId) {
        this.secondPartUserId = secondPartUserId;
    }

    public void setServiceScore(int serviceScore) {
        this.serviceScore = serviceScore;
    }

    public void setSpeedScore(int speedScore) {
        this.speedScore = speedScore;
    }

    public void setTargetUserId(int targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWorkInfoId(int workInfoId) {
        this.workInfoId = workInfoId;
    }
}
