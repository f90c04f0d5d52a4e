/*
 * Codes 0, 1 and 2 match the positions, so fromIndex(2) yields 平台裁决, and any value outside 0 to 2
 * throws ArrayIndexOutOfBoundsException.
 */
package com.norvora.yunjiagong.enume;

public enum ArbitrationTypeEnum {
    待双方确认(0),
    双方同意(1),
    平台裁决(2);
    private Integer code;

    ArbitrationTypeEnum(Integer code) {
        this.code = code;
    }

    public static ArbitrationTypeEnum fromIndex(int value) {
        return ArbitrationTypeEnum.class.getEnumConstants()[value];
    }

    public Integer getCode() {
        return code;
    }
}
