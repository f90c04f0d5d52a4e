/*
 * Reads this package's versionName from PackageManager.
 */
package com.dalmenex.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本名，取不到时为空串。
 */
public class VersionUtils {
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A missing versionName and a NameNotFoundException both give an empty string instead
            // of null.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
