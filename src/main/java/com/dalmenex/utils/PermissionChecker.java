/*
 * Reads a stored boolean through PreferenceUtil.getBoolean, so unsaved keys give false.
 */
package com.dalmenex.utils;

/**
 * 是否已请求过某权限（键如 "android.permission.CAMERA_ASKED"，存于本地缓存）。
 */
public class PermissionChecker {
    public static boolean isAsked(String key) {
        return PreferenceUtil.getBoolean(key);
    }
}
