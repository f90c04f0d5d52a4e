package com.norvora.yunjiagong.enume;

/**
 * 礼品订单状态：名称直接显示在"我的礼品订单"列表中；新订单为 0。
 */
public enum GiftOrderStatusEnum {
    待发货(0),
    已发货(1),
    已完成(2),
    已取消(3);

    private final Integer code;

    GiftOrderStatusEnum(Integer code) {
        this.code = code;
    }

    /**
     * Direct position lookup; valid values are 0 to 3, matching the codes.
     */
    public static GiftOrderStatusEnum fromIndex(int value) {
        return GiftOrderStatusEnum.class.getEnumConstants()[value];
    }

    public Integer getCode() {
        return code;
    }
}
