/*
 * Keeps one boolean under PAY_FINISHED through AppPreferences.putBoolean2 and getBoolean2; it
 * stays set until written false.
 */
package com.dalmenex.utils;

/**
 * 支付完成标记：支付结果页置位，支付页回到前台时读取并清除后关闭自己。
 */
public class PayFlag {
    private static final String KEY = "PAY_FINISHED";

    public static boolean isPaySuccess() {
        return AppPreferences.getBoolean2(KEY);
    }

    public static void setPaySuccess(boolean finished) {
        AppPreferences.putBoolean2(KEY, finished);
    }
}
