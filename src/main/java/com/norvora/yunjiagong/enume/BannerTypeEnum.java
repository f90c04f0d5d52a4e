/*
 * Four banner kinds are coded 1 to 4, and fromIndex subtracts one to reach the array slot, so
 * fromIndex(4) gives 商品广告.
 */
package com.norvora.yunjiagong.enume;

public enum BannerTypeEnum {
    首页(1),
    外发广告(2),
    承接广告(3),
    商品广告(4);

    private final Integer code;

    BannerTypeEnum(Integer code) {
        this.code = code;
    }

    public static BannerTypeEnum fromIndex(int value) {
        return BannerTypeEnum.class.getEnumConstants()[value - 1];
    }

    public Integer getCode() {
        return code;
    }
}
