/*
 * Four kinds are coded 0 to 3 in order, and fromIndex relies on that by returning the constant at
 * position value, so 2 gives 样品发货.
 */
package com.norvora.yunjiagong.enume;

/**
 * 物流快递相关操作类型
 */
public enum DeliveryTypeEnum {
    大货发货(0),
    大货退货(1),
    样品发货(2),
    样品退货(3);
    private Integer code;

    DeliveryTypeEnum(Integer code) {
        this.code = code;
    }

    public static DeliveryTypeEnum fromIndex(int value) {
        return DeliveryTypeEnum.class.getEnumConstants()[value];
    }

    public Integer getCode() {
        return code;
    }
}
