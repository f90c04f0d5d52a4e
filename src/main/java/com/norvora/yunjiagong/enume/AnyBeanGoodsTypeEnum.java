/*
 * Codes 0 and 1 equal the declaration positions, so fromIndex returns the constant at that index,
 * and any other value throws ArrayIndexOutOfBoundsException.
 */
package com.norvora.yunjiagong.enume;

public enum AnyBeanGoodsTypeEnum {
    金豆(0), 金豆卡(1);

    AnyBeanGoodsTypeEnum(Integer code) {
        this.code = code;
    }

    public static AnyBeanGoodsTypeEnum fromIndex(int value) {
        return AnyBeanGoodsTypeEnum.class.getEnumConstants()[value];
    }

    public Integer getCode() {
        return code;
    }

    private final Integer code;
}
