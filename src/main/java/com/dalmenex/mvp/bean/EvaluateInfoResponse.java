/*
 * Extends EvaluateInfo with three display fields: a double userAverageScoreAVG, a UserBean for the
 * related user, and a work info title string.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * EvaluateInfo already implements Serializable, so repeating it adds nothing. A non-null UserBean
 * in the added field must itself be serializable for Java serialization of this object to succeed.
 */
public class EvaluateInfoResponse extends EvaluateInfo implements Serializable {
    private double userAverageScoreAVG;
    private UserBean userDetailsInfo;
    private String workInfoTitle;

    public double getUserAverageScoreAVG() {
        return userAverageScoreAVG;
    }

    public UserBean getUserDetailsInfo() {
        return userDetailsInfo;
    }

    public String getWorkInfoTitle() {
        return workInfoTitle;
    }

    public void setUserAverageScoreAVG(double userAverageScoreAVG) {
        this.userAverageScoreAVG = userAverageScoreAVG;
    }

    public void setUserDetailsInfo(UserBean userDetailsInfo) {
        this.userDetailsInfo = userDetailsInfo;
    }

    public void setWorkInfoTitle(String workInfoTitle) {
        this.workInfoTitle = workInfoTitle;
    }
}
