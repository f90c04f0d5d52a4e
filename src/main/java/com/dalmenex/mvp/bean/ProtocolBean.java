/*
 * Holds three nullable strings, privacy, tip and user, through plain getters and setters with no
 * validation. A field that is never set stays null, and the class is Serializable for standard
 * Java serialization.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class ProtocolBean implements Serializable {
    private String privacy;
    private String tip;
    private String user;

    public String getPrivacy() {
        return privacy;
    }

    public String getTip() {
        return tip;
    }

    public String getUser() {
        return user;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
