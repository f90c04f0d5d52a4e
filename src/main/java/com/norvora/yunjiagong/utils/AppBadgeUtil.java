package com.norvora.yunjiagong.utils;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;

/**
 * Launcher badge count of the app icon.
 */
public class AppBadgeUtil {

    /**
     * Sets the badge to 0 through the launcher badge broadcast.
     */
    public static void clearNum() {
        try {
            Context context = Utils.getApp();
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", 0);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", context.getPackageName() + ".SplashActivity");
            context.sendBroadcast(intent);
        } catch (Exception ignored) {
        }
    }
}
