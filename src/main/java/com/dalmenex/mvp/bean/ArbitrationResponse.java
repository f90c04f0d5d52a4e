/*
 * Extends Arbitration with a from-user and a to-user UserBean and a transaction identifier string,
 * so a decision can be returned with those user records attached.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class ArbitrationResponse extends Arbitration implements Serializable {

    /**
     * Nothing checks that fromUser and toUser match the inherited reparationFrom and reparationTo
     * ids.
     */
    private UserBean fromUser;

    private UserBean toUser;

    private String transactionIdentifier;

    public UserBean getFromUser() {
        return fromUser;
    }
    public UserBean getToUser() {
        return toUser;
    }
    public String getTransactionIdentifier() {
        return transactionIdentifier;
    }
    public void setFromUser(UserBean fromUser){
        this.fromUser = fromUser;
    }
    public void setToUser(UserBean toUser){
        this.toUser = toUser;
    }
    public void setTransactionIdentifier(String transactionIdentifier){
        this.transactionIdentifier = transactionIdentifier;
    }
}
