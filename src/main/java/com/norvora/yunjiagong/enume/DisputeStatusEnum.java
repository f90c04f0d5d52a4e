/*
 * Codes 0 to 2 line up with the ordinals, so fromIndex(1) yields 接管, and values outside that range
 * throw ArrayIndexOutOfBoundsException.
 */
package com.norvora.yunjiagong.enume;

public enum DisputeStatusEnum {
    沟通(0),
    接管(1),
    关闭(2);

    private Integer code;

    DisputeStatusEnum(Integer code) {
        this.code = code;
    }

    public static DisputeStatusEnum fromIndex(int value) {
        return DisputeStatusEnum.class.getEnumConstants()[value];
    }

    public Integer getCode() {
        return code;
    }
}
