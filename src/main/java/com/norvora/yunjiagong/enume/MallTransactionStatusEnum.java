/*
 * Eighteen states coded 0 to 17 without gaps, so each code doubles as its array position.
 */
package com.norvora.yunjiagong.enume;

public enum MallTransactionStatusEnum {
    待卖方确认(0),
    待买方付款(1),
    待卖方发货(2),
    待买方确认收货(3),
    待结算(4),
    待评价(5),
    完成(6),
    纠纷中(7),
    待买方退货(8),
    待卖方确认退货(9),
    已退货待结算(10),
    已失效(11),
    订单取消协商中(12),
    购物车(13),
    订单被卖家取消(14),
    订单被买家取消(15),
    发货过期平台取消(16),
    平台干预中(17);
    private Integer code;

    MallTransactionStatusEnum(Integer code) {
        this.code = code;
    }

    /**
     * Looks up by position, not by searching on code: 13 gives 购物车, and 18 or a negative value
     * throws ArrayIndexOutOfBoundsException.
     */
    public static MallTransactionStatusEnum fromIndex(int value) {
        return MallTransactionStatusEnum.class.getEnumConstants()[value];
    }

    public Integer getCode() {
        return code;
    }
}
