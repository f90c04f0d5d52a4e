/*
 * Codes run 1 to 3, so fromIndex subtracts one before indexing: 2 gives 报价型, while 0 or 4 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.norvora.yunjiagong.enume;

public enum ReleaseWorkTypeEnum {
    撮合型(1),
    报价型(2),
    任务型(3);

    private Integer code;


    ReleaseWorkTypeEnum(Integer code) {
        this.code = code;
    }

    public static ReleaseWorkTypeEnum fromIndex(int value) {
        return ReleaseWorkTypeEnum.class.getEnumConstants()[value - 1];
    }

    public Integer getCode() {
        return code;
    }
}
