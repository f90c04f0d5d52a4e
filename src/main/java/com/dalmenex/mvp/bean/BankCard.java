/*
 * Mutable, Serializable record of one bank account tied to a user: bank name, account number and
 * holder as strings, numeric id and userId, and creation and update timestamps as longs. Each
 * field has a plain getter and setter with no checks, so null or empty strings and any int or long
 * value are stored as given.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class BankCard implements Serializable {

    private String accountBankName;
    private String accountBankNo;
    private String accountHolder;
    /**
     * Both timestamps default to 0 until set, and nothing here keeps updateTimeStamp at or after
     * createTimeStamp.
     */
    private long createTimeStamp;
    private int id;
    private long updateTimeStamp;
    private int userId;

    public String getAccountBankName() {
        return accountBankName;
    }

    public String getAccountBankNo() {
        return accountBankNo;
    }

    public String getAccountHolder() {
        return accountHolder;
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public int getId() {
        return id;
    }

    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public int getUserId() {
        return userId;
    }

    public void setAccountBankName(String accountBankName) {
        this.accountBankName = accountBankName;
    }

    public void setAccountBankNo(String accountBankNo) {
        this.accountBankNo = accountBankNo;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public void setCreateTimeStamp(long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
