/*
 * Each method forwards straight to an AppPreferences call and adds no caching or defaults of its
 * own.
 */
package com.dalmenex.utils;

/**
 * 本地键值缓存的读写，与 AppPreferences 是同一份存储。
 */
public class PreferenceUtil {
    /**
     * Same as getString; both read through AppPreferences.getString2.
     */
    public static String get(String key) {
        return AppPreferences.getString2(key);
    }

    public static String getString(String key) {
        return AppPreferences.getString2(key);
    }

    public static void putString(String key, String value) {
        AppPreferences.putString2(key, value);
    }

    /** 没有保存过时为 false */
    public static boolean getBoolean(String key) {
        return AppPreferences.getBoolean2(key);
    }

    public static void putBoolean(String key, boolean value) {
        AppPreferences.putBoolean2(key, value);
    }

    /**
     * Reads AppPreferences.isLoginSuccess, not a key written by this class.
     */
    public static boolean isLogin() {
        return AppPreferences.isLoginSuccess();
    }
}
