/*
 * Serializable holder for a message's content together with two boxed Integer counts, exposed
 * through plain getters and setters.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class MessageInfo implements Serializable {
    private String content;
    /**
     * Both Integer fields stay null until set, so unboxing either one into an int throws
     * NullPointerException.
     */
    private Integer goldBeans;
    private Integer realDuration;

    public String getContent() {
        return content;
    }

    public Integer getGoldBeans() {
        return goldBeans;
    }

    public Integer getRealDuration() {
        return realDuration;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public void setGoldBeans(Integer goldBeans) {
        this.goldBeans = goldBeans;
    }


    public void setRealDuration(Integer realDuration) {
        this.realDuration = realDuration;
    }

}
