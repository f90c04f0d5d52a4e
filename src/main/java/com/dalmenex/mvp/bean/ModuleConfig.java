/*
 * Serializable bean holding three int status codes, one each for the gift store, the info-share
 * gold-bean reward module and the sign-in module.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class ModuleConfig implements Serializable {

    /**
     * Primitive ints default to 0 when the source sets nothing, so an absent status cannot be told
     * apart from an explicit 0.
     */
    private int giftStoreStatus;  //礼品商店状态
    private int infoShareGoldBeanAwardStatus;// 信息分享奖励金币模块状态
    private int signModuleStatus;// 签到模块状态

    public int getGiftStoreStatus() {
        return giftStoreStatus;
    }

    public int getInfoShareGoldBeanAwardStatus() {
        return infoShareGoldBeanAwardStatus;
    }

    public int getSignModuleStatus() {
        return signModuleStatus;
    }

    public void setGiftStoreStatus(int giftStoreStatus) {
        this.giftStoreStatus = giftStoreStatus;
    }

    public void setInfoShareGoldBeanAwardStatus(int infoShareGoldBeanAwardStatus) {
        this.infoShareGoldBeanAwardStatus = infoShareGoldBeanAwardStatus;
    }

    public void setSignModuleStatus(int signModuleStatus) {
        this.signModuleStatus = signModuleStatus;
    }
}
