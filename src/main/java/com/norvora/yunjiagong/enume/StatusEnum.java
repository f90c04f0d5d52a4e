/*
 * Code 0 is 不可用 and code 1 is 可用, matching their positions, so fromIndex indexes the constants
 * directly by value.
 */
package com.norvora.yunjiagong.enume;

public enum StatusEnum {
    不可用(0),
    可用(1);

    private final Integer code;

    StatusEnum(Integer code) {
        this.code = code;
    }

    public static StatusEnum fromIndex(int value) {
        return StatusEnum.class.getEnumConstants()[value];
    }

    public Integer getCode() {
        return code;
    }
}
