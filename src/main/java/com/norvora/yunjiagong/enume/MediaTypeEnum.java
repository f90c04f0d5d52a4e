/*
 * Codes 0 to 2 match the positions, so fromIndex(2) returns 视频缩率图; getCode returns a primitive
 * int, never null.
 */
package com.norvora.yunjiagong.enume;

public enum MediaTypeEnum {
    图片(0), 视频(1), 视频缩率图(2);

    private final int code;

    MediaTypeEnum(int code) {
        this.code = code;
    }

    public static MediaTypeEnum fromIndex(int value) {
        return MediaTypeEnum.class.getEnumConstants()[value];
    }

    public int getCode() {
        return code;
    }

}
