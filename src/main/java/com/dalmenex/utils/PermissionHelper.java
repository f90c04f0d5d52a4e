/*
 * Checks runtime permissions one by one through ContextCompat.
 */
package com.dalmenex.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 运行时权限检查。
 */
public class PermissionHelper {
    /** 全部已授权时为 true */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission that is not granted; with an empty list the loop never
        // runs and the result is true.
        for (String p : permissions)
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }
}
