/*
 * Four kinds are coded 1 to 4 and fromIndex subtracts one, so 3 reaches slot 2, 首页外发, and 0 or 5
 * throws ArrayIndexOutOfBoundsException.
 */
package com.norvora.yunjiagong.enume;

public enum StickApplyTypeEnum {
    外发列表(1),
    承接列表(2),
    首页外发(3),
    首页承接(4);

    private final Integer code;

    StickApplyTypeEnum(Integer code) {
        this.code = code;
    }

    public static StickApplyTypeEnum fromIndex(int value) {
        return StickApplyTypeEnum.class.getEnumConstants()[value - 1];
    }

    public Integer getCode() {
        return code;
    }
}
