/*
 * Serializable carrier of ten string fields that describe one notification, each set and read on
 * its own through plain accessors. Every field starts null and may stay null. Nothing here parses,
 * checks or links the fields, so codes, ids, sound and user type are kept as raw text.
 */
package com.norvora.yunjiagong.bean;

import java.io.Serializable;

/**
 * Java serialization covers all ten fields because each is a String. Renaming or retyping a field
 * changes the serialized form, so instances written before such a change may no longer read back.
 */
public class NotifyExtras implements Serializable {
    private String notifyCode;
    private String imgUrl;
    private String img;
    private String name;
    private String relationId;
    private String content;
    private String sound;
    private String userType;
    private String notificationTitle;
    private String title;

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotifyCode() {
        return notifyCode;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getSound() {
        return sound;
    }

    public String getTitle() {
        return title;
    }

    public String getUserType() {
        return userType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public void setNotifyCode(String notifyCode) {
        this.notifyCode = notifyCode;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Prints eight fields in declaration order with each value quoted, so a null field shows as
     * 'null'; notificationTitle and title are not part of the output.
     */
    @Override
    public String
    toString() {
        return "NotifyExtras{" +
                "notifyCode='" + notifyCode + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", img='" + img + '\'' +
                ", name='" + name + '\'' +
                ", relationId='" + relationId + '\'' +
                ", content='" + content + '\'' +
                ", sound='" + sound + '\'' +
                ", userType='" + userType + '\'' +
                '}';
    }
}
