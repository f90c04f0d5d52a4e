package com.dalmenex.mvp.bean;

/**
 * What a payment is for; the value is sent as the order's targetType.
 */
public enum PayTarget {
    充值余额(1), 充值金豆(2), 购买月卡(3), 购买月卡并激活(4), 信息置顶(5), 缴纳保证金(6),
    充值保证金(7), 商品发布(8), 商品延时(9), 商品购买(10), 购买尾货通卡(11), 购买尾货通卡并激活(12);
    private Integer value;

    PayTarget(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
