/*
 * Codes 0 to 2 equal the ordinals, and fromIndex returns the constant at that position, so 1 gives
 * 已接受 and 3 throws ArrayIndexOutOfBoundsException.
 */
package com.norvora.yunjiagong.enume;

public enum OfferBeanStatusEnum {
    已报价(0),
    已接受(1),
    已取消(2);


    private Integer code;


    OfferBeanStatusEnum(Integer code) {
        this.code = code;
    }

    public static OfferBeanStatusEnum fromIndex(int value) {
        return OfferBeanStatusEnum.class.getEnumConstants()[value];
    }

    public Integer getCode() {
        return code;
    }

}
