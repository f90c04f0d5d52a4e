package com.dalmenex.utils;

/**
 * 同 ToastUtils。
 */
public class ToastUtil extends ToastUtils {
    public static void show(String msg) {
        ToastUtils.show(msg);
    }

    public static void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public static void showRes(int resId) {
        ToastUtils.showRes(resId);
    }
}
