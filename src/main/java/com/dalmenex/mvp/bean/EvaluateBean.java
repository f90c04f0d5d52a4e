/*
 * Serializable aggregate that pairs summary figures with a page of individual entries. It holds
 * five float scores, six int good and bad counts split into an overall pair plus releaseWork and
 * workOrder pairs, a BasePageList of EvaluateInfoResponse items and a UserDetailsInfo. Fields are
 * only stored and returned. Nothing here derives the average from the other scores or checks that
 * the group counts add up.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class EvaluateBean implements Serializable {

    /**
     * Scores are float, while EvaluateInfo keeps its average as double and its per-item scores as
     * int. Copying an int score in widens implicitly, but copying a double average in needs an
     * explicit cast that drops precision.
     */
    private float attitudeScore;

    private float averageScore;

    /**
     * Counts are primitive int and default to 0 when never set, so a missing value cannot be told
     * apart from a real zero.
     */
    private int badEvaluationCnt;

    private int goodEvaluationCnt;

    /**
     * Holds the paged entries. It is null until set, so readers must check it before iterating.
     */
    private BasePageList<EvaluateInfoResponse> pageInfo;

    private float priceScore;

    private float productScore;

    /**
     * The releaseWork and workOrder pairs are independent fields, and setting them does not update
     * badEvaluationCnt or goodEvaluationCnt.
     */
    private int releaseWorkBadEvaluationCnt;

    private int releaseWorkGoodEvaluationCnt;

    private float speedScore;

    /**
     * Typed UserDetailsInfo, whereas EvaluateInfoResponse stores a field with the same name as
     * UserBean, so the two getUserDetailsInfo methods return different types.
     */
    private UserDetailsInfo userDetailsInfo;

    private int workOrderBadEvaluationCnt;

    private int workOrderGoodEvaluationCnt;

    public float getAttitudeScore() {
        return attitudeScore;
    }

    public float getAverageScore() {
        return averageScore;
    }

    public int getBadEvaluationCnt() {
        return badEvaluationCnt;
    }

    public int getGoodEvaluationCnt() {
        return goodEvaluationCnt;
    }

    public BasePageList<EvaluateInfoResponse> getPageInfo() {
        return pageInfo;
    }

    public float getPriceScore() {
        return priceScore;
    }

    public float getProductScore() {
        return productScore;
    }

    public int getReleaseWorkBadEvaluationCnt() {
        return releaseWorkBadEvaluationCnt;
    }

    public int getReleaseWorkGoodEvaluationCnt() {
        return releaseWorkGoodEvaluationCnt;
    }

    public float getSpeedScore() {
        return speedScore;
    }

    public UserDetailsInfo getUserDetailsInfo() {
        return userDetailsInfo;
    }

    public int getWorkOrderBadEvaluationCnt() {
        return workOrderBadEvaluationCnt;
    }

    public int getWorkOrderGoodEvaluationCnt() {
        return workOrderGoodEvaluationCnt;
    }

    public void setAttitudeScore(float attitudeScore) {
        this.attitudeScore = attitudeScore;
    }

    public void setAverageScore(float averageScore) {
        this.averageScore = averageScore;
    }

    public void setBadEvaluationCnt(int badEvaluationCnt) {
        this.badEvaluationCnt = badEvaluationCnt;
    }

    public void setGoodEvaluationCnt(int goodEvaluationCnt) {
        this.goodEvaluationCnt = goodEvaluationCnt;
    }

    public void setPageInfo(BasePageList<EvaluateInfoResponse> pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setPriceScore(float priceScore) {
        this.priceScore = priceScore;
    }

    public void setProductScore(float productScore) {
        this.productScore = productScore;
    }

    public void setReleaseWorkBadEvaluationCnt(int releaseWorkBadEvaluationCnt) {
        this.releaseWorkBadEvaluationCnt = releaseWorkBadEvaluationCnt;
    }

    public void setReleaseWorkGoodEvaluationCnt(int releaseWorkGoodEvaluationCnt) {
        this.releaseWorkGoodEvaluationCnt = releaseWorkGoodEvaluationCnt;
    }

    public void setSpeedScore(float speedScore) {
        this.speedScore = speedScore;
    }

    public void setUserDetailsInfo(UserDetailsInfo userDetailsInfo) {
        this.userDetailsInfo = userDetailsInfo;
    }

    public void setWorkOrderBadEvaluationCnt(int workOrderBadEvaluationCnt) {
        this.workOrderBadEvaluationCnt = workOrderBadEvaluationCnt;
    }

    public void setWorkOrderGoodEvaluationCnt(int workOrderGoodEvaluationCnt) {
        this.workOrderGoodEvaluationCnt = workOrderGoodEvaluationCnt;
    }
}
