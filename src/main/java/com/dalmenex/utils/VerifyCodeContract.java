/*
 * Adds formatUpdateTime, which forwards to the inherited CommonUtils.formatTime.
 */
package com.dalmenex.utils;

/**
 * 列表中的时间格式化（调用方用的名字），同 CommonUtils。
 */
public class VerifyCodeContract extends CommonUtils {
    public static String formatUpdateTime(Long millis) {
        return formatTime(millis);
    }
}
