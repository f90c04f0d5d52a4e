package com.dalmenex.utils;

/**
 * 金额格式化（元，两位小数），同 CommonUtils.formatMoney(double)。
 */
public class NumberUtils {
    public static String formatMoney(double yuan) {
        return CommonUtils.formatMoney(yuan);
    }
}
