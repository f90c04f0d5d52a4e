/*
 * Codes 0 to 2 equal the ordinals, so fromIndex(1) returns 批发; fromIndex never reads the code
 * field and relies on positions only.
 */
package com.norvora.yunjiagong.enume;

/**
 * 商品销售方式
 */
public enum CommoditySaleTypeEnum {
    整单(0),
    批发(1),
    零售(2);
    private Integer code;

    CommoditySaleTypeEnum(Integer code) {
        this.code = code;
    }

    public static CommoditySaleTypeEnum fromIndex(int value) {
        return CommoditySaleTypeEnum.class.getEnumConstants()[value];
    }

    public Integer getCode() {
        return code;
    }
}
