/*
 * Codes 0 to 2 match the positions used by fromIndex, and the constructor's Integer argument is
 * unboxed into the int field.
 */
package com.norvora.yunjiagong.enume;

/**
 * 记录操作者的类型
 */
public enum OperatorTypeEnum {
    买家(0), 卖家(1), 平台(2);

    OperatorTypeEnum(Integer code) {
        this.code = code;
    }

    public static OperatorTypeEnum fromIndex(int value) {
        return OperatorTypeEnum.class.getEnumConstants()[value];
    }

    public int getCode() {
        return code;
    }

    private int code;
}
