/*
 * Codes run 1 to 4 and fromIndex subtracts one, so fromIndex(4) yields 企业 and fromIndex(0) throws
 * ArrayIndexOutOfBoundsException.
 */
package com.norvora.yunjiagong.enume;

public enum SearchTypeEnum {

    外发(1),
    承接(2),
    商品(3),
    企业(4);
    private final int code;
    SearchTypeEnum(int code) {
        this.code = code;
    }

    public static SearchTypeEnum fromIndex(int value) {
        return SearchTypeEnum.class.getEnumConstants()[value - 1];
    }

    public int getCode() {
        return code;
    }

}
