/*
 * Holds one coupon: its owner, status and type codes, a relationId whose meaning depends on the
 * type, the industry and address, and several millisecond-style long times. All numeric fields are
 * primitives, so unset values read as 0 and unset strings as null. The class has accessors only,
 * plus a toString that prints every field.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class Coupon implements Serializable {
    private int id;//	主键ID
    private long userId;//	用戶ID
    /**
     * invaliadtime and days are separate fields, and nothing in this class works out one from the
     * other, so a caller that changes one must update the other itself.
     */
    private long invaliadtime;//	失效时间
    private int days;//	天数
    private String industry;//	所属行业
    private String address;//	地址
    /**
     * Status codes run from 1 to 4, so the default 0 of an unset int matches no status; code that
     * switches on status should treat 0 as not yet filled.
     */
    private int status;//	优惠券状态 1待审核 2 未领取 3待使用 4已使用
    private int type;//	1注册赠优惠券 2审核工作赠优惠券
    /**
     * relationId is an int while userId is a long. When type is 1 and relationId holds a user id,
     * any user id above 2147483647 cannot be stored here without being truncated.
     */
    private int relationId;//	关联Id：注册优惠券关联ID为用户ID，工作赠优惠券关联ID为公告ID
    private String hint;//	失效提示语
    private long createtime;//	创建时间
    private long updatetime;//	修改或审核时间
    private long starttime;//	公告发布时间
    private long endtime;//	公告结束（结算）时间
    /**
     * address and addressDetails are independent strings that are set and read separately;
     * toString prints both, in single quotes.
     */
    private String addressDetails;//	地址

    public String getAddress() {
        return address;
    }

    public String getAddressDetails() {
        return addressDetails;
    }

    public long getCreatetime() {
        return createtime;
    }

    public int getDays() {
        return days;
    }

    public long getEndtime() {
        return endtime;
    }

    public String getHint() {
        return hint;
    }

    public int getId() {
        return id;
    }

    public String getIndustry() {
        return industry;
    }

    public long getInvaliadtime() {
        return invaliadtime;
    }

    public int getRelationId() {
        return relationId;
    }

    public long getStarttime() {
        return starttime;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public long getUserId() {
        return userId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setInvaliadtime(long invaliadtime) {
        this.invaliadtime = invaliadtime;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Fields are printed in an order that differs from the declaration order: type and
        // relationId follow endtime, and addressDetails comes last.
        return "Coupon{" +
                "id=" + id +
                ", userId=" + userId +
                ", invaliadtime=" + invaliadtime +
                ", days=" + days +
                ", industry='" + industry + '\'' +
                ", address='" + address + '\'' +
                ", status=" + status +
                ", hint='" + hint + '\'' +
                ", createtime=" + createtime +
                ", updatetime=" + updatetime +
                ", starttime=" + starttime +
                ", endtime=" + endtime +
                ", type=" + type +
                ", relationId=" + relationId +
                ", addressDetails='" + addressDetails + '\'' +
                '}';
    }
}
