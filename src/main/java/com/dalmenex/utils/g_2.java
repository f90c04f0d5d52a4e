package com.dalmenex.utils;

/**
 * Kotlin 代码使用的短名时间方法。
 */
public class g_2 {
    /** yyyy-MM-dd HH:mm */
    public static String q(long millis) {
        return CommonUtils.formatTime(millis);
    }

    /** 距今的时长（毫秒）转“刚刚 / x分钟前 / x小时前 / x天前” */
    public static String r(long diff) {
        long minutes = diff / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        return minutes / (24 * 60) + "天前";
    }
}
