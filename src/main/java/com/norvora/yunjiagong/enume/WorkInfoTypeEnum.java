/*
 * Two kinds, 0 and 1, match their positions, so fromIndex(1) returns 承接 and other values throw
 * ArrayIndexOutOfBoundsException.
 */
package com.norvora.yunjiagong.enume;

public enum WorkInfoTypeEnum {

    外发(0),承接(1);

    private final Integer code;

    WorkInfoTypeEnum(Integer code) {
        this.code = code;
    }

    public static WorkInfoTypeEnum fromIndex(int value) {
        return WorkInfoTypeEnum.class.getEnumConstants()[value];
    }

    public Integer getCode() {
        return code;
    }
}
