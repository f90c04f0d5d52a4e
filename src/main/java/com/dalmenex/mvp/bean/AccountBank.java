/*
 * Holds one bank account record tied to a user id: account number, bank name, holder name, a
 * status, a primary flag, and creation and modification times. It is a plain serializable bean
 * with paired getters and setters and no logic, so every value, including null for the boxed
 * fields, is stored exactly as given.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class AccountBank implements Serializable {

    private Integer id;

    private Long userId;

    private String accountBankNo;

    private String accountBankName;

    private String accountHolder;

    private Integer status;

    /**
     * Boxed Integer, so it is null until set; the class places no range on it.
     */
    private Integer primary;

    /**
     * Primitive long, unlike the boxed id and flags, so an unset time reads as 0 rather than null
     * and cannot be told apart from a real zero.
     */
    private long createTime;

    private long modifyTime;

    public String getAccountBankName(){
        return accountBankName;
    }
    public String getAccountBankNo(){
        return accountBankNo;
    }
    public String getAccountHolder(){
        return accountHolder;
    }
    public long getCreateTime(){
        return createTime;
    }
    public Integer getId(){
        return id;
    }
    public long getModifyTime(){
        return modifyTime;
    }
    public Integer getPrimary(){
        return primary;
    }
    public Integer getStatus(){
        return status;
    }
    public Long getUserId(){
        return userId;
    }
    public void setAccountBankName(String accountBankName){
        this.accountBankName = accountBankName;
    }
    public void setAccountBankNo(String accountBankNo){
        this.accountBankNo = accountBankNo;
    }
    public void setAccountHolder(String accountHolder){
        this.accountHolder = accountHolder;
    }
    public void setCreateTime(long createTime){
        this.createTime = createTime;
    }
    public void setId(Integer id){
        this.id = id;
    }
    public void setModifyTime(long modifyTime){
        this.modifyTime = modifyTime;
    }
    public void setPrimary(Integer primary){
        this.primary = primary;
    }
    public void setStatus(Integer status){
        this.status = status;
    }
    public void setUserId(Long userId){
        this.userId = userId;
    }
}
