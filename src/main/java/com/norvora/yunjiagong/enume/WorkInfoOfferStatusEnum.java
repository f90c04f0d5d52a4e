/*
 * Codes 0 to 2 equal the positions, so fromIndex(2) gives 已取消 and a value of 3 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.norvora.yunjiagong.enume;

public enum WorkInfoOfferStatusEnum {
    已报价(0),
    已接受(1),
    已取消(2);


    private final Integer code;


    WorkInfoOfferStatusEnum(Integer code) {
        this.code = code;
    }

    public static WorkInfoOfferStatusEnum fromIndex(int value) {
        return WorkInfoOfferStatusEnum.class.getEnumConstants()[value];
    }

    public Integer getCode() {
        return code;
    }
}
