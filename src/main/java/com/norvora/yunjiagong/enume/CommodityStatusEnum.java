/*
 * Fourteen statuses coded 0 to 13 without gaps. fromIndex uses the code as an array position, so 9
 * gives 前端进行中, and a new status must go last with code 14.
 */
package com.norvora.yunjiagong.enume;

public enum CommodityStatusEnum {
    待审核(0),
    待付款(1),
    展示中(2),
    审核失败(3),
    手动下架(4),
    已过期(5),
    已删除(6),
    已失效(7),
    待退款(8),
    前端进行中(9),
    前端待付款(10),
    前端审核中(11),
    前端已完成(12),
    自动下架(13);

    private final Integer code;

    CommodityStatusEnum(Integer code) {
        this.code = code;
    }

    public static CommodityStatusEnum fromIndex(int value) {
        return CommodityStatusEnum.class.getEnumConstants()[value];
    }

    public Integer getCode() {
        return code;
    }
}
