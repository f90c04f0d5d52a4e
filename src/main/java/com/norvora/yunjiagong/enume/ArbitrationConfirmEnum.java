/*
 * Three states coded 0 to 2 in declaration order; fromIndex treats the code as an array position,
 * so reordering the constants changes its results.
 */
package com.norvora.yunjiagong.enume;

public enum ArbitrationConfirmEnum {
    待确认(0),
    同意(1),
    不同意(2);
    private Integer code;

    ArbitrationConfirmEnum(Integer code) {
        this.code = code;
    }

    public static ArbitrationConfirmEnum fromIndex(int value) {
        return ArbitrationConfirmEnum.class.getEnumConstants()[value];
    }

    public Integer getCode() {
        return code;
    }
}
