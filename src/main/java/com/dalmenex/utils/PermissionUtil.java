/*
 * Checks and requests location permissions and reports the result through PermissionCallback. Each
 * request method first checks with PermissionHelper and calls onAgree at once if everything is
 * already granted. Otherwise it asks through the grant library and maps that library's listener
 * onto the callback.
 */
package com.dalmenex.utils;

import android.Manifest;
import android.app.Activity;

import com.dalmenex.R;
import com.example.captain_miao.grantap.c_2;
import com.example.captain_miao.grantap.listeners.GrantListener;

import callback.PermissionCallback;

/**
 * 定位权限（相机与存储见 PermissionUtils）。
 */
public class PermissionUtil extends PermissionUtils {
    public static boolean hasFineLocation(Activity activity) {
        return PermissionHelper.hasPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean hasBackgroundLocation(Activity activity) {
        // True only when fine location and background location are both granted.
        return PermissionHelper.hasPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    public static void requestFineLocation(Activity activity, PermissionCallback callback) {
        request(activity, callback, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static void requestBackgroundLocation(Activity activity, PermissionCallback callback) {
        request(activity, callback, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    private static void request(Activity activity, PermissionCallback callback, String... permissions) {
        if (PermissionHelper.hasPermissions(activity, permissions)) {
            callback.onAgree();
            return;
        }
        // The chain passes the location notice, the i_am_noted string, the permissions and a
        // listener; onDenied maps to onRefuse and onGranted to onAgree.
        c_2.b(activity).n("小二提示：请授权APP定位权限，用于显示所在城市的信息").l(activity.getString(R.string.i_am_noted)).j(permissions).i(new GrantListener() {
            @Override
            public void onDenied() {
                callback.onRefuse();
            }

            @Override
            public void onGranted() {
                callback.onAgree();
            }
        }).a();
    }
}
