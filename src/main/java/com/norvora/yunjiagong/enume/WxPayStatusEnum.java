/*
 * Codes 0, -1 and -2 differ from the ordinals 0, 1 and 2, so ordinal() cannot stand in for
 * getCode.
 */
package com.norvora.yunjiagong.enume;

public enum WxPayStatusEnum {
    成功(0),出错(-1),用户取消(-2);

    private final Integer code;

    WxPayStatusEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
