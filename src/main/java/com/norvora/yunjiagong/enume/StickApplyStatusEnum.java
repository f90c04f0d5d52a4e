/*
 * Codes start at -1, so fromIndex adds one before indexing: -1 maps to slot 0, 审核未通过, and 2 maps
 * to slot 3, 已支付, which makes valid input -1 to 5.
 */
package com.norvora.yunjiagong.enume;

public enum StickApplyStatusEnum {
    审核未通过(-1),
    待审核(0),
    待支付(1),
    已支付(2),
    已过期(3),
    已取消(4),
    已删除(5);

    private final Integer code;

    StickApplyStatusEnum(Integer code) {
        this.code = code;
    }

    public static StickApplyStatusEnum fromIndex(int value) {
        return StickApplyStatusEnum.class.getEnumConstants()[value + 1];
    }

    public Integer getCode() {
        return code;
    }
}
