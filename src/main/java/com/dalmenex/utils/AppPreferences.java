/*
 * Keeps small pieces of app state in one private SharedPreferences file, exposed as static getters
 * and setters: login token, user info, login and remember flags, cached selections and a home
 * address. Every method goes through getPrefs, so all of them share one store and see each other's
 * writes at once. Setters use apply, which updates memory immediately and writes to disk in the
 * background. The two remove methods use commit, which waits for the disk write and reports
 * whether it succeeded. Getters return a fixed default when a key is absent.
 */
package com.dalmenex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import com.dalmenex.base.BaseApplication2;

public class AppPreferences {
    /**
     * Name of the backing file; changing it opens a new empty store, and every saved value reads
     * as its default.
     */
    private static final String PREFS_NAME = "yunjiagongcat";
    private static final String KEY_USER_INFO = "userInfo";
    private static final String KEY_EM_INFO = "emInfo";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_AUTO_LOGIN = "isAutoLogin";
    private static final String KEY_LOGIN_SUCCESS = "isLoginSuccess";
    /**
     * Public, with no dedicated accessor in this class; read and written through the generic
     * key-based methods such as getString2 and putString2.
     */
    public static final String KEY_LOGIN_NAME = "loginName";
    public static final String KEY_LOGIN_PSW = "loginPsw";
    public static final String KEY_SALT = "salt";
    public static final String KEY_ITEM_STATUS = "itemStatus";
    private static final String KEY_REMEMBER_USERNAME = "remember_username";
    private static final String KEY_REMEMBER_PASSWORD = "remember_password";
    private static final String KEY_REPORT_CACHE = "REPORTCACHE";
    private static final String KEY_IS_WX = "is_wx";
    public static final String KEY_SELECTOR_HY_CONTEXT = "is_selector_hy_context";
    public static final String KEY_SELECTOR_WORK_IN_OR_OUT_CONTEXT = "is_selector_work_in_or_out_context";
    public static final String KEY_HOME_ONE_ADDRESS = "home_one_address";

    public static void setToken(String token) {
        getPrefs().edit().putString(KEY_TOKEN, token).apply();
    }

    public static void setUserInfo(String userInfo) {
        getPrefs().edit().putString(KEY_USER_INFO, userInfo).apply();
    }

    public static void setWxFlag(int WxFlag) {
        getPrefs().edit().putInt(KEY_IS_WX, WxFlag).apply();
    }

    public static boolean isAutoLogin() {
        return getPrefs().getBoolean(KEY_AUTO_LOGIN, false);
    }

    /**
     * Absent keys give false; a key stored with another type, such as KEY_IS_WX which holds an
     * int, makes SharedPreferences throw ClassCastException.
     */
    public static boolean getBoolean2(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static String getString2(String key) {
        return getPrefs().getString(key, null);
    }

    /**
     * getSharedPreferences returns one cached instance per name within the process, so looking it
     * up on every call is cheap and all methods share it; BaseApplication2.getInstance() must
     * already be available.
     */
    private static SharedPreferences getPrefs() {
        return BaseApplication2.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getHomeOneAddress() {
        // Storing null through setHomeOneAddress removes the key, because putString with null acts
        // as remove, so this then returns the built-in default again.
        return getPrefs().getString(KEY_HOME_ONE_ADDRESS, "上海");
    }

    public static boolean isLoginSuccess() {
        return getPrefs().getBoolean(KEY_LOGIN_SUCCESS, false);
    }

    /**
     * Both remember flags default to true, so a fresh install reports username and password as
     * remembered until set otherwise.
     */
    public static boolean isRememberPassword() {
        return getPrefs().getBoolean(KEY_REMEMBER_PASSWORD, true);
    }

    public static boolean isRememberUsername() {
        return getPrefs().getBoolean(KEY_REMEMBER_USERNAME, true);
    }

    public static String getReportCache() {
        return getPrefs().getString(KEY_REPORT_CACHE, "0");
    }

    public static String getSelectorHyContext() {
        return getPrefs().getString(AppPreferences.KEY_SELECTOR_HY_CONTEXT, null);
    }

    public static String getSelectorWorkInOrOutContext() {
        return getPrefs().getString(AppPreferences.KEY_SELECTOR_WORK_IN_OR_OUT_CONTEXT, null);
    }

    public static String getToken() {
        // Returns "1", not null, when no token is stored or after setToken(null); a caller testing
        // for "no token" has to compare against that value.
        return getPrefs().getString(KEY_TOKEN, "1");
    }

    public static String getUserInfo() {
        return getPrefs().getString(KEY_USER_INFO, null);
    }

    public static int getWxFlag() {
        // Yields 99 when no flag has ever been stored.
        return getPrefs().getInt(KEY_IS_WX, 99);
    }

    public static boolean removeKey(String KEY) {
        return getPrefs().edit().remove(KEY).commit();
    }

    public static boolean removeUserInfo() {
        return getPrefs().edit().remove(KEY_USER_INFO).commit();
    }

    public static void setAutoLogin(boolean auto) {
       getPrefs().edit().putBoolean(KEY_AUTO_LOGIN, auto).apply();
    }
    public static void putBoolean2(String key, boolean b) {
        getPrefs().edit().putBoolean(key, b).apply();
    }
    public static void putString2(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // Same as getString2: null when the key is absent.
        return getString2(key);
    }

    public static void putString(String key, String value) {
        putString2(key, value);
    }

    public static void saveIndustry(String industry) {
        // Uses the same key as setSelectorHyContext, so getSelectorHyContext reads the value back.
        setSelectorHyContext(industry);
    }

    public static void setHomeOneAddress(String addressName) {
        getPrefs().edit().putString(KEY_HOME_ONE_ADDRESS, addressName).apply();
    }

    public static void setLoginSuccess(boolean loginSuccess) {
        getPrefs().edit().putBoolean(KEY_LOGIN_SUCCESS, loginSuccess).apply();
    }

    public static void setRememberPassword(boolean rememberPassword) {
        getPrefs().edit().putBoolean(KEY_REMEMBER_PASSWORD, rememberPassword).apply();

    }

    public static void setRememberUsername(boolean rememberUsername) {
        getPrefs().edit().putBoolean(KEY_REMEMBER_USERNAME, rememberUsername).apply();
    }

    public static void setReportCache(String reportCache) {
        getPrefs().edit().putString(KEY_REPORT_CACHE, reportCache).apply();
    }

    public static void setSelectorHyContext(String selectorHyContext) {
        getPrefs().edit().putString(AppPreferences.KEY_SELECTOR_HY_CONTEXT, selectorHyContext).apply();
    }

    public static void setSelectorWorkInOrOutContext(String selectorHyContext) {
        getPrefs().edit().putString(AppPreferences.KEY_SELECTOR_WORK_IN_OR_OUT_CONTEXT, selectorHyContext).apply();
    }
    
}
