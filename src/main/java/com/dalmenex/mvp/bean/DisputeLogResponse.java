/*
 * Extends DisputeLog with two UserBean references, initiator and opposite. Both fields are
 * package-private, so code in the same package can bypass the accessors.
 */
package com.dalmenex.mvp.bean;

public class DisputeLogResponse extends DisputeLog {
    UserBean initiator;
    UserBean opposite;

    public UserBean getInitiator() {
        return initiator;
    }

    public UserBean getOpposite() {
        return opposite;
    }

    public void setInitiator(UserBean initiator) {
        this.initiator = initiator;
    }

    public void setOpposite(UserBean opposite) {
        this.opposite = opposite;
    }
}
