/*
 * Codes 0 to 3 equal the positions, so fromIndex(3) returns 承接电话, and any other value throws
 * ArrayIndexOutOfBoundsException.
 */
package com.norvora.yunjiagong.enume;

public enum UserEventTypeEnum {
    外发查看(0),
    外发电话(1),
    承接查看(2),
    承接电话(3);

    private final int code;

    UserEventTypeEnum(int code) {
        this.code = code;
    }

    public static UserEventTypeEnum fromIndex(int value) {
        return UserEventTypeEnum.class.getEnumConstants()[value];
    }

    public int getCode() {
        return code;
    }
}
