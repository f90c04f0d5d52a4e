/*
 * Codes start at 1, so fromIndex subtracts one: 2 gives index 1, 单次任务, while 0 or 3 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.norvora.yunjiagong.enume;

public enum AppTaskTypeEnum {
    普通任务(1),
    单次任务(2);

    AppTaskTypeEnum(Integer code) {
        this.code = code;
    }

    public static AppTaskTypeEnum fromIndex(int value) {
        return AppTaskTypeEnum.class.getEnumConstants()[value - 1];
    }

    public Integer getCode() {
        return code;
    }

    private final Integer code;
}
