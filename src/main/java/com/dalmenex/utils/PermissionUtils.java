/*
 * Permission helpers for phone, camera and storage access. Each request method first asks
 * PermissionHelper whether the permissions are held and, if so, calls onAgree at once. Otherwise
 * it builds a chain from c_2 with a notice text, the i_am_noted string, the permission list and a
 * GrantListener that forwards onGranted to onAgree and onDenied to onRefuse, so the result can
 * arrive later. showPermissionDialog is a separate path that sends the user to the app's system
 * settings page.
 */
package com.dalmenex.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import com.example.captain_miao.grantap.c_2;
import com.dalmenex.R;

import callback.PermissionCallback;
import com.example.captain_miao.grantap.listeners.GrantListener;
import com.dalmenex.utils.PermissionHelper;

/**
 * 类描述:权限管理类
 */
public class PermissionUtils {
    /**
     * 是否具有拨打电话权限
     */
    public static boolean hasCallPhonePermission(Activity activity) {
        return PermissionHelper.hasPermissions(activity, Manifest.permission.CALL_PHONE);
    }

    /**
     * 是否具有相机和存储权限
     */
    public static boolean hasCameraAndStoragePermissions(Activity activity) {
        return PermissionHelper.hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * 是否android 13 具有相机、存储和媒体权限
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static boolean hasAndroid13MediaPermissions(Activity activity) {
        // Adds READ_MEDIA_IMAGES and READ_MEDIA_VIDEO to the camera and storage set; these
        // constants exist from API 33, hence the annotation, and the caller here checks the SDK
        // level first.
        return PermissionHelper.hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    /**
     * 是否具有存储权限
     */
    public static boolean hasStoragePermissions(Activity activity) {
        return PermissionHelper.hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * A package: URI built from the app's own package name opens the settings screen on this app's
     * details page.
     */
    private static void openAppSettings(Activity activity, DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * 权限未获取提示 肯定按钮-系统APP权限设置界面
     */
    public static void showPermissionDialog(Activity activity, String str) {
        // str is inserted into the message; the negative button has no listener, so it only
        // dismisses the dialog.
        new AlertDialog.Builder(activity, R.style.AlertDialog).setMessage("该功能需要开启" + str + "权限，点击“设置”-“权限管理”打开所需权限").setPositiveButton("设置", (dialog, which) -> openAppSettings(activity, dialog, which)).setNegativeButton("关闭", null).create().show();
    }

    /**
     * 获取电话权限
     */
    public static void requestCallPhonePermission(Activity activity, PermissionCallback permissionCallback) {
        // Skips the request when the check for CALL_PHONE passes.
        if (PermissionUtils.hasCallPhonePermission(activity)) {
            permissionCallback.onAgree();
        } else {
            c_2.b(activity).n("小二提示：请授权APP拨打电话权限，用于直接拨打对方电话").l(activity.getString(R.string.i_am_noted)).j(Manifest.permission.CALL_PHONE).i(new GrantListener() {
                @Override
                public void onDenied() {
                    permissionCallback.onRefuse();
                }

                @Override
                public void onGranted() {
                    permissionCallback.onAgree();
                }
            }).a();
        }
    }

    /**
     * 获取相机权限
     */
    public static void requestCameraPermission(Activity activity, PermissionCallback permissionCallback) {
        // On API 33 and above the camera request also asks for media access; below that it asks
        // for the camera and the two external storage permissions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.hasAndroid13MediaPermissions(activity)) {
                permissionCallback.onAgree();
            } else {
                // Lists the same five permissions that hasAndroid13MediaPermissions checks, in a
                // different order.
                c_2.b(activity).n("小二提示：请授权APP相机权限，用于拍摄照片，发布到平台").l(activity.getString(R.string.i_am_noted)).j(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO).i(new GrantListener() {
                    @Override
                    public void onDenied() {
                        permissionCallback.onRefuse();
                    }

                    @Override
                    public void onGranted() {
                        permissionCallback.onAgree();
                    }
                }).a();
            }
        } else {
            if (PermissionUtils.hasCameraAndStoragePermissions(activity)) {
                permissionCallback.onAgree();
            } else {
                // The same three permissions that hasCameraAndStoragePermissions checks.
                c_2.b(activity).n("小二提示：请授权APP相机权限，用于拍摄照片，发布到平台").l(activity.getString(R.string.i_am_noted)).j(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).i(new GrantListener() {
                    @Override
                    public void onDenied() {
                        permissionCallback.onRefuse();
                    }

                    @Override
                    public void onGranted() {
                        permissionCallback.onAgree();
                    }
                }).a();
            }
        }
    }

    /**
     * 获取存储权限
     */
    public static void requestStoragePermission(Activity activity, PermissionCallback permissionCallback) {
        if (PermissionUtils.hasStoragePermissions(activity)) {
            permissionCallback.onAgree();
        } else {
            // Asks for the two permissions that hasStoragePermissions checks; the notice warns
            // that refusing may leave parts of the app unusable.
            c_2.b(activity).n("小二提示：请授权APP存储权限，用于缓存APP使用过程的文件和图片；若被拒绝的话，可能会造成APP部分功能缺失").l(activity.getString(R.string.i_am_noted)).j(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).i(new GrantListener() {
                @Override
                public void onDenied() {
                    permissionCallback.onRefuse();
                }

                @Override
                public void onGranted() {
                    permissionCallback.onAgree();
                }
            }).a();
        }
    }
}
