/*
 * Holds two nullable Integer counts with plain accessors and never compares them, so any check of
 * one against the other belongs to the caller, who must also handle null. Unlike most beans here,
 * it does not implement Serializable.
 */
package com.dalmenex.mvp.bean;

public class ReleaseLimit {
    /**
     * currentNumber : 发布数量
     * limitNumber : 可发布数量
     */

    private Integer currentNumber;
    private Integer limitNumber;

    public Integer getCurrentNumber() {
        return currentNumber;
    }

    public Integer getLimitNumber() {
        return limitNumber;
    }

    public void setCurrentNumber(Integer currentNumber) {
        this.currentNumber = currentNumber;
    }

    public void setLimitNumber(Integer limitNumber) {
        this.limitNumber = limitNumber;
    }
}
