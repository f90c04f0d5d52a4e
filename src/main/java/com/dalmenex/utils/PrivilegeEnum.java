/*
 * Maps each privilege to an int code, numbered 0 to 6 in declaration order.
 */
package com.dalmenex.utils;

/**
 * 用户特权（发布、免费发布、购买、电话、聊天），检查见 PrivilegeUtil。
 */
public enum PrivilegeEnum {
    发布(0),
    免费发布(1),
    零售购买(2),
    批发购买(3),
    整单购买(4),
    电话(5),
    聊天(6);

    private final int value;

    PrivilegeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the same number as getValue.
     */
    public int getCode() {
        return value;
    }

    /** 未知值抛出 IllegalArgumentException */
    public static PrivilegeEnum fromValue(int value) {
        // Searches values() in order; for example, fromValue(5) returns 电话, while 7 throws.
        for (PrivilegeEnum e : values()) if (e.value == value) return e;
        throw new IllegalArgumentException("PrivilegeEnum " + value);
    }
}
