/*
 * Codes 0 to 3 follow declaration order, and fromIndex indexes by that order, so fromIndex(3) is
 * 失效 and 4 throws ArrayIndexOutOfBoundsException.
 */
package com.norvora.yunjiagong.enume;

public enum CompanyVerifyStatusEnum {
    待审核(0),
    已认证(1),
    审核未通过(2),
    失效(3);
    private Integer code;

    CompanyVerifyStatusEnum(Integer code) {
        this.code = code;
    }

    public static CompanyVerifyStatusEnum fromIndex(int value) {
        return CompanyVerifyStatusEnum.class.getEnumConstants()[value];
    }

    public Integer getCode() {
        return code;
    }
}
