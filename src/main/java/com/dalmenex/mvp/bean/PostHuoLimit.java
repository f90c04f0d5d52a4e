/*
 * Holds a fixed set of integer counts and gold-bean amounts as a plain bean. Each field has a
 * getter and a setter, and no method reads another field or computes anything, so callers fill it
 * and read the same values back unchanged. Every field is an int, so any value never set reads as
 * 0. It implements Serializable without declaring a serialVersionUID, so the JVM derives one from
 * the class shape, and adding, removing or renaming a field changes that identifier.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class PostHuoLimit implements Serializable {

    /**
     * currentNumber and limitNumber are stored independently, and nothing here keeps one at or
     * below the other, so any comparison between them is left to the caller.
     */
    private int currentNumber;
    private int limitNumber;
    /**
     * Each gold-bean setter stores its argument as given, so zero and negative amounts are
     * accepted.
     */
    private int offerGoldBeans;
    private int reportedGoldBeans;
    private int chatWithReleaseGoldBeans;
    private int callReleasePhoneGoldBeans;
    private int badCancelTradeGoldBeans;
    private int badOfferGoldBeans;
    private int threeGoldBeans;
    private int sevenGoldBeans;
    private int perTwoHours;

    /**
     * perTwoHours is stored and returned like the other fields, with no link to them.
     */
    public int getPerTwoHours() {
        return perTwoHours;
    }

    public void setPerTwoHours(int perTwoHours) {
        this.perTwoHours = perTwoHours;
    }

    public int getCurrentNumber() {
        return currentNumber;
    }

    public void setCurrentNumber(int currentNumber) {
        this.currentNumber = currentNumber;
    }

    public int getLimitNumber() {
        return limitNumber;
    }

    public void setLimitNumber(int limitNumber) {
        this.limitNumber = limitNumber;
    }

    public int getOfferGoldBeans() {
        return offerGoldBeans;
    }

    public void setOfferGoldBeans(int offerGoldBeans) {
        this.offerGoldBeans = offerGoldBeans;
    }

    public int getReportedGoldBeans() {
        return reportedGoldBeans;
    }

    public void setReportedGoldBeans(int reportedGoldBeans) {
        this.reportedGoldBeans = reportedGoldBeans;
    }

    public int getChatWithReleaseGoldBeans() {
        return chatWithReleaseGoldBeans;
    }

    public void setChatWithReleaseGoldBeans(int chatWithReleaseGoldBeans) {
        this.chatWithReleaseGoldBeans = chatWithReleaseGoldBeans;
    }

    public int getCallReleasePhoneGoldBeans() {
        return callReleasePhoneGoldBeans;
    }

    public void setCallReleasePhoneGoldBeans(int callReleasePhoneGoldBeans) {
        this.callReleasePhoneGoldBeans = callReleasePhoneGoldBeans;
    }

    public int getBadCancelTradeGoldBeans() {
        return badCancelTradeGoldBeans;
    }

    public void setBadCancelTradeGoldBeans(int badCancelTradeGoldBeans) {
        this.badCancelTradeGoldBeans = badCancelTradeGoldBeans;
    }

    public int getBadOfferGoldBeans() {
        return badOfferGoldBeans;
    }

    public void setBadOfferGoldBeans(int badOfferGoldBeans) {
        this.badOfferGoldBeans = badOfferGoldBeans;
    }

    public int getThreeGoldBeans() {
        return threeGoldBeans;
    }

    public void setThreeGoldBeans(int threeGoldBeans) {
        this.threeGoldBeans = threeGoldBeans;
    }

    public int getSevenGoldBeans() {
        return sevenGoldBeans;
    }

    public void setSevenGoldBeans(int sevenGoldBeans) {
        this.sevenGoldBeans = sevenGoldBeans;
    }
}
