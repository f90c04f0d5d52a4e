/*
 * Three contact kinds, each carrying an Integer code, with a lookup from code to constant.
 */
package com.dalmenex.mvp.bean;

public enum ContactTypeEnum {
    聊天(1), 打电话(2), 报价(3);
    private Integer value;

    ContactTypeEnum(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }

    // Codes are 1-based, matching the declaration order
    public static ContactTypeEnum getEnum(int code) {
        // getEnum(2) reads index 1, giving 打电话. Codes outside 1 to 3 throw
        // ArrayIndexOutOfBoundsException.
        ContactTypeEnum[] enums = ContactTypeEnum.class.getEnumConstants();
        return enums[code - 1];
    }

}
