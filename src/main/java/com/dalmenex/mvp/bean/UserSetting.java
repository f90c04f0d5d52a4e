/*
 * Holds one user's notification preferences as a serializable bean, keyed by its own id and the
 * owning userId; every field is a boxed type, so a value that was never set reads as null rather
 * than 0.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class UserSetting implements Serializable {
    private Long id;
    private Long userId;


    // 新消息通知 0:否 1:是
    private Integer appPushSwitch;

    // 微信通知 0:否 1:是
    private Integer wxPushSwitch;

    /**
     * Returns the stored Integer as is, so an unset switch comes back as null, and unboxing it
     * into an int throws NullPointerException.
     */
    public Integer getAppPushSwitch() {
        return appPushSwitch;
    }

    public Long getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public Integer getWxPushSwitch() {
        return wxPushSwitch;
    }

    public void setAppPushSwitch(Integer appPushSwitch) {
        this.appPushSwitch = appPushSwitch;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setWxPushSwitch(Integer wxPushSwitch) {
        this.wxPushSwitch = wxPushSwitch;
    }
}
