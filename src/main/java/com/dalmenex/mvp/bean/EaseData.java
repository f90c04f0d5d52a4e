/*
 * Mutable, Serializable holder of six strings naming a sender and a recipient by name, avatar and
 * user id, with plain getters and setters. It has the same fields as
 * ChatMessage.PayloadBean.ExtBean but is a separate type, so values move between the two only by
 * copying each field.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class EaseData implements Serializable {

    private String fromName;
    private String toName;
    private String fromUserId;
    private String toAvatar;
    private String fromAvatar;
    private String toUserId;

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getToAvatar() {
        return toAvatar;
    }

    public String getToName() {
        return toName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setToAvatar(String toAvatar) {
        this.toAvatar = toAvatar;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order, which mixes from and to fields rather than grouping
        // them, and shows null strings as null inside quotes.
        return "EaseData{" +
                "fromName='" + fromName + '\'' +
                ", toName='" + toName + '\'' +
                ", fromUserId='" + fromUserId + '\'' +
                ", toAvatar='" + toAvatar + '\'' +
                ", fromAvatar='" + fromAvatar + '\'' +
                ", toUserId='" + toUserId + '\'' +
                '}';
    }
}
