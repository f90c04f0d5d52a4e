package com.norvora.yunjiagong.enume;

/**
 * 支付方式：the payType codes sent with a pay request.
 */
public enum PayType {
    微信(1),支付宝(2),余额(3),金豆(4);

    private final Integer code;

    PayType(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
