package com.dalmenex.utils;

/**
 * 调试日志，同 CommonUtils.log。
 */
public class LogUtils {
    public static void log(String msg) {
        CommonUtils.log(msg);
    }
}
