/*
 * Enumerates four share types, each carrying an Integer code that getValue returns and getEnum
 * maps back to a constant.
 */
package com.dalmenex.mvp.bean;

/**
 * 分享类型
 */
public enum InfoShareRuleTypeEnum {
    我发的外发信息(0),
    别人的外发信息(1),
    我发的承接信息(2),
    别人的承接信息(3);

    private Integer value;

    private InfoShareRuleTypeEnum(Integer value){
        this.value = value;
    }

    /**
     * Indexes the constants by declaration position, which matches each code (0 to 3) only while
     * this order is kept; an int outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    public static InfoShareRuleTypeEnum getEnum(int value) {
        InfoShareRuleTypeEnum[] params =
                InfoShareRuleTypeEnum.class.getEnumConstants();
        return params[value];
    }

    public Integer getValue() {
        return this.value;
    }
}
