/*
 * Looks up the platform resource status_bar_height.
 */
package com.dalmenex.utils;

import android.content.Context;

/**
 * 状态栏高度（像素），取不到时为 0。
 */
public class StatusBarUtils {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, which gives a height of 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
