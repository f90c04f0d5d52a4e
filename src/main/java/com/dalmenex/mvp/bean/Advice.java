/*
 * Records one question submitted under a user id: its type, detail text and image string, a
 * status, and the checker's result and description, with creation and modification times. Fields
 * are boxed, so each is null until set, and the accessors copy values in and out without checks or
 * trimming.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class Advice implements Serializable {

    private Integer id;

    /**
     * Long user id while id itself is an Integer, so the two cannot be mixed without a conversion.
     */
    private Long userId;

    private String questionType;

    private String questionDetail;

    private Integer status;

    /**
     * A single String, not a list; whatever encoding holds several image entries in it is set by
     * callers, not here.
     */
    private String questionImgs;

    /**
     * The checker, checkResult and checkDescription fields are independent of status; nothing here
     * keeps them in step.
     */
    private String checker;

    private String checkResult;

    private String checkDescription;

    /**
     * Boxed Long, unlike the primitive times in AccountBank, so an unset time is null rather than
     * 0.
     */
    private Long createTime;

    private Long modifyTime;

    public String getCheckDescription() {
        return checkDescription;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public String getChecker() {
        return checker;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Integer getId() {
        return id;
    }

    public Long getModifyTime() {
        return modifyTime;
    }

    public String getQuestionDetail() {
        return questionDetail;
    }

    public String getQuestionImgs() {
        return questionImgs;
    }

    public String getQuestionType() {
        return questionType;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getUserId() {
        return userId;
    }

    public void setCheckDescription(String checkDescription) {
        this.checkDescription = checkDescription;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setQuestionDetail(String questionDetail) {
        this.questionDetail = questionDetail;
    }

    public void setQuestionImgs(String questionImgs) {
        this.questionImgs = questionImgs;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
