/*
 * Codes 0 to 3 equal the ordinals, so fromIndex(2) returns 审核未通过, and adding a status anywhere but
 * last shifts every later lookup.
 */
package com.norvora.yunjiagong.enume;

public enum PersonVerifyStatusEnum {
    待审核(0),
    已认证(1),
    审核未通过(2),
    失效(3);
    private Integer code;

    PersonVerifyStatusEnum(Integer code) {
        this.code = code;
    }

    public static PersonVerifyStatusEnum fromIndex(int value) {
        return PersonVerifyStatusEnum.class.getEnumConstants()[value];
    }

    public Integer getCode() {
        return code;
    }
}
