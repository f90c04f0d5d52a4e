package com.dalmenex.utils;

/**
 * 同 PayFlag。
 */
public class PayStateManager {
    public static boolean isRefreshPending() {
        return PayFlag.isPaySuccess();
    }

    public static void setRefreshPending(boolean pending) {
        PayFlag.setPaySuccess(pending);
    }
}
