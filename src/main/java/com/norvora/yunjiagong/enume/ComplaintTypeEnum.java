/*
 * Codes begin at 1, hence the minus one in fromIndex: 3 maps to slot 2, 投诉商品, and 0 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.norvora.yunjiagong.enume;

public enum ComplaintTypeEnum {
    投诉个人(1),
    投诉信息(2),
    投诉商品(3);

    private final Integer code;

    ComplaintTypeEnum(Integer code) {
        this.code = code;
    }

    public static ComplaintTypeEnum fromIndex(int value) {
        return ComplaintTypeEnum.class.getEnumConstants()[value - 1];
    }

    public Integer getCode() {
        return code;
    }
}
