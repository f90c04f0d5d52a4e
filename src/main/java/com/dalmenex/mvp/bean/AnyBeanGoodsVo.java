/*
 * Pairs a BeanCard reference and an AndroidBeanPriceInfo reference with a type code and a checked
 * flag; nothing here ties the type value to which reference is filled.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class AnyBeanGoodsVo implements Serializable {
    private Integer type;
    private BeanCard beanCard;
    private AndroidBeanPriceInfo beanPriceInfo;
    /**
     * Primitive boolean, so it starts false; it is read through isCheck and written through
     * setCheck.
     */
    private boolean isCheck;

    public BeanCard getBeanCard() {
        return beanCard;
    }
    public AndroidBeanPriceInfo getBeanPriceInfo() {
        return beanPriceInfo;
    }
    public Integer getType() {
        return type;
    }
    public boolean isCheck() {
        return isCheck;
    }
    public void setBeanCard(BeanCard beanCard){
        this.beanCard = beanCard;
    }
    public void setBeanPriceInfo(AndroidBeanPriceInfo beanPriceInfo){
        this.beanPriceInfo = beanPriceInfo;
    }
    public void setCheck(boolean check){
        this.isCheck = check;
    }
    public void setType(Integer type){
        this.type = type;
    }
}
