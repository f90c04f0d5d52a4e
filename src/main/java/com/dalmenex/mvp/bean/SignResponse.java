/*
 * Carries a sign result as a serializable bean: three int counters, a text content and a boolean
 * flag, each read and written through its own getter and setter with no checks.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class SignResponse implements Serializable {

    /**
     * The int fields start at 0 and sign starts at false, so an object whose setters were never
     * called looks the same as one explicitly set to zero or false.
     */
    private int goldBeans;
    private int realDuration;
    private int randomGoldBeans;
    private String content;
    private boolean sign;

    public String getContent() {
        return content;
    }

    public int getGoldBeans() {
        return goldBeans;
    }

    public int getRandomGoldBeans() {
        return randomGoldBeans;
    }

    public int getRealDuration() {
        return realDuration;
    }

    /**
     * The boolean getter uses the is prefix, so bean tools expose this property as sign.
     */
    public boolean isSign() {
        return sign;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGoldBeans(int goldBeans) {
        this.goldBeans = goldBeans;
    }

    public void setRandomGoldBeans(int randomGoldBeans) {
        this.randomGoldBeans = randomGoldBeans;
    }

    public void setRealDuration(int realDuration) {
        this.realDuration = realDuration;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }
}
