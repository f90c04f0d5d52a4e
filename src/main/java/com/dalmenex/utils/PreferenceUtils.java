/*
 * Thin delegate: strings go through PreferenceUtil, the city comes from CacheUtil.getAddress, and
 * the pay flag from PayFlag.
 */
package com.dalmenex.utils;

/**
 * 同 PreferenceUtil，另有首页城市与支付完成标记。
 */
public class PreferenceUtils {
    public static String getString(String key) {
        return PreferenceUtil.getString(key);
    }

    public static void putString(String key, String value) {
        PreferenceUtil.putString(key, value);
    }

    public static String getCity() {
        return CacheUtil.getAddress();
    }

    public static boolean isPayFinished() {
        return PayFlag.isPaySuccess();
    }

    /**
     * Writes the same PAY_FINISHED flag that PayFlag reads, so setting it false here clears it for
     * both.
     */
    public static void setPayFinished(boolean finished) {
        PayFlag.setPaySuccess(finished);
    }
}
