package com.dalmenex.utils;

import android.content.Context;

/**
 * 应用级 Context 与提示，同 ToastUtils。
 */
public class AppUtil {
    public static Context getContext() {
        return ToastUtils.getContext();
    }

    public static void toast(String msg) {
        ToastUtils.show(msg);
    }
}
