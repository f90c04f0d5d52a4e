/*
 * Codes 1 to 3 sit one above their positions, which is why fromIndex subtracts one, so
 * fromIndex(3) gives 企业认证 and fromIndex(0) throws.
 */
package com.norvora.yunjiagong.enume;

/**
 * 用户认证类型
 */
public enum UserVerifyStatusEnum {
    注册用户(1),//普通用户
    个人认证(2),
    企业认证(3);

    private Integer code;

    UserVerifyStatusEnum(Integer code) {
        this.code = code;
    }

    public static UserVerifyStatusEnum fromIndex(int value) {
        return UserVerifyStatusEnum.class.getEnumConstants()[value - 1];
    }

    public Integer getCode() {
        return code;
    }
}
