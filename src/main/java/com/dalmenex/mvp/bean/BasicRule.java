/*
 * Mutable, Serializable holder of eleven int settings, each exposed through a plain getter and
 * setter pair. No method computes or cross-checks anything, so the values mean only what callers
 * make of them.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class BasicRule implements Serializable {

    /**
     * Every field is a primitive int, so an instance that was never filled reads 0 for all of them
     * rather than null, and a caller cannot tell an unset value from a real zero.
     */
    private int badCancelTradeGoldBeans;
    private int badOfferGoldBeans;
    private int callReleasePhoneGoldBeans;
    private int chatWithReleaseGoldBeans;
    /**
     * currentNumber and limitNumber are stored independently, and setCurrentNumber does not
     * compare against limitNumber, so a current value above the limit is kept as given.
     */
    private int currentNumber;
    private int limitNumber;
    private int offerGoldBeans;
    private int perTwoHours;
    private int reportedGoldBeans;
    private int sevenGoldBeans;
    private int threeGoldBeans;

    public int getBadCancelTradeGoldBeans() {
        return badCancelTradeGoldBeans;
    }

    public int getBadOfferGoldBeans() {
        return badOfferGoldBeans;
    }

    public int getCallReleasePhoneGoldBeans() {
        return callReleasePhoneGoldBeans;
    }

    public int getChatWithReleaseGoldBeans() {
        return chatWithReleaseGoldBeans;
    }

    public int getCurrentNumber() {
        return currentNumber;
    }

    public int getLimitNumber() {
        return limitNumber;
    }

    public int getOfferGoldBeans() {
        return offerGoldBeans;
    }

    public int getPerTwoHours() {
        return perTwoHours;
    }

    public int getReportedGoldBeans() {
        return reportedGoldBeans;
    }

    public int getSevenGoldBeans() {
        return sevenGoldBeans;
    }

    public int getThreeGoldBeans() {
        return threeGoldBeans;
    }

    /**
     * Setters assign without validation, so negative values are accepted and stored unchanged.
     */
    public void setBadCancelTradeGoldBeans(int badCancelTradeGoldBeans) {
        this.badCancelTradeGoldBeans = badCancelTradeGoldBeans;
    }

    public void setBadOfferGoldBeans(int badOfferGoldBeans) {
        this.badOfferGoldBeans = badOfferGoldBeans;
    }

    public void setCallReleasePhoneGoldBeans(int callReleasePhoneGoldBeans) {
        this.callReleasePhoneGoldBeans = callReleasePhoneGoldBeans;
    }

    public void setChatWithReleaseGoldBeans(int chatWithReleaseGoldBeans) {
        this.chatWithReleaseGoldBeans = chatWithReleaseGoldBeans;
    }

    public void setCurrentNumber(int currentNumber) {
        this.currentNumber = currentNumber;
    }

    public void setLimitNumber(int limitNumber) {
        this.limitNumber = limitNumber;
    }

    public void setOfferGoldBeans(int offerGoldBeans) {
        this.offerGoldBeans = offerGoldBeans;
    }

    /**
     * perTwoHours is an ordinary int like the rest, and no time window is tracked or reset by this
     * class.
     */
    public void setPerTwoHours(int perTwoHours) {
        this.perTwoHours = perTwoHours;
    }

    public void setReportedGoldBeans(int reportedGoldBeans) {
        this.reportedGoldBeans = reportedGoldBeans;
    }

    public void setSevenGoldBeans(int sevenGoldBeans) {
        this.sevenGoldBeans = sevenGoldBeans;
    }

    public void setThreeGoldBeans(int threeGoldBeans) {
        this.threeGoldBeans = threeGoldBeans;
    }
}
