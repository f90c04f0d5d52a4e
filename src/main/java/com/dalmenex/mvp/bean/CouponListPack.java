/*
 * Pairs a list of coupons with an availableCnt. The count is a plain int set on its own, not
 * derived from the list, so it can differ from the list's size.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class CouponListPack implements Serializable {
    private int availableCnt;
    private List<Coupon> stickCouponses;

    public int getAvailableCnt() {
        return availableCnt;
    }

    public List<Coupon> getStickCouponses() {
        return stickCouponses;
    }

    public void setAvailableCnt(int availableCnt) {
        this.availableCnt = availableCnt;
    }

    public void setStickCouponses(List<Coupon> stickCouponses) {
        this.stickCouponses = stickCouponses;
    }
}
