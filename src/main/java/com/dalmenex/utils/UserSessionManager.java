/*
 * Process-wide access point to the signed-in user's session, with all state kept in
 * AppPreferences. That state is a user object stored as Gson JSON, a token, auto-login and
 * login-success flags, and the saved login name with an encrypted password and its salt. clearAll
 * resets these and drops a fixed set of per-user cache keys.
 */
package com.dalmenex.utils;

import com.dalmenex.mvp.bean.UserBean;

import java.nio.charset.StandardCharsets;

public class UserSessionManager {

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and once, with JVM class initialisation giving thread safety.
     */
    public static class SingletonHolder {
        private static final UserSessionManager INSTANCE = new UserSessionManager();
    }

    private UserSessionManager() {
    }

    public static UserSessionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isAutoLoginEnabled() {
        return AppPreferences.isAutoLogin();
    }

    public UserBean getUser() {
        String userCache = AppPreferences.getUserInfo();
        // An empty or missing cache gives null instead of being parsed.
        if (!CommonUtils.isNotEmpty(userCache))
            return null;
        return new com.google.gson.Gson().fromJson(userCache, UserBean.class);
    }

    public boolean isLoggedIn() {
        UserBean user = getUser();
        // Needs both a parsable stored user and the flag written by setRememberFlag.
        return user != null && AppPreferences.isLoginSuccess();
    }

    public String getToken() {
        return AppPreferences.getToken();
    }

    public void clearAll() {
        // Credentials are first overwritten with empty values and then removed, so loginName and
        // loginPsw end up absent rather than empty.
        getInstance().setAutoLogin(false);
        getInstance().setRememberFlag(false);
        getInstance().setToken("");
        AppPreferences.removeUserInfo();
        getInstance().saveLoginCredentials("", "");
        clearLoginCredentials();
        
        AppPreferences.removeKey("itemStatus");
        AppPreferences.removeKey(AppConstants.USER_CACHE_KEY_1);
        AppPreferences.removeKey(AppConstants.USER_CACHE_KEY_2);
        AppPreferences.removeKey(AppConstants.USER_CACHE_KEY_3);
        AppPreferences.removeKey(AppConstants.USER_CACHE_KEY_4);
        AppPreferences.removeKey(AppConstants.USER_CACHE_KEY_5);
        AppPreferences.removeKey(AppConstants.USER_CACHE_KEY_6);
        AppPreferences.removeKey(AppConstants.USER_CACHE_KEY_7);
        AppPreferences.removeKey(AppConstants.USER_CACHE_KEY_8);
        AppPreferences.removeKey(AppConstants.USER_CACHE_KEY_9);
        AppPreferences.removeKey(AppConstants.USER_CACHE_KEY_10);
        AppPreferences.removeKey(AppConstants.USER_CACHE_KEY_11);
        AppPreferences.removeKey(AppConstants.USER_CACHE_KEY_12);
        AppPreferences.removeKey(AppConstants.USER_CACHE_KEY_13);
        AppPreferences.removeKey(AppConstants.USER_CACHE_KEY_14);
        AppPreferences.removeKey(AppConstants.USER_CACHE_KEY_15);
        AppPreferences.removeKey(AppConstants.USER_CACHE_KEY_16);
        AppPreferences.removeKey(AppConstants.USER_CACHE_KEY_17);
    }
    
    public void clearLoginCredentials() {
        AppPreferences.removeKey("loginName");
        AppPreferences.removeKey("loginPsw");
    }

    public void setAutoLogin(boolean z){
        AppPreferences.setAutoLogin(z);
    }

    public void saveLoginCredentials(String name,String pwd) {
        AppPreferences.putString2("loginName", name);
        try {
            // A new salt is made for each save and stored as ISO-8859-1 text, which maps each byte
            // to one char and back without loss. If encryption throws, the name and possibly the
            // salt are already written, but loginPsw keeps its old value.
            byte[] salt = PbeCryptoUtils.generateSalt();
            AppPreferences.putString2("salt", new String(salt, StandardCharsets.ISO_8859_1));
            String encryptpwd=PbeCryptoUtils.encrypt(pwd, "PBE_PASSWORD_PLACEHOLDER", salt);
            AppPreferences.putString2("loginPsw", encryptpwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRememberFlag(boolean z) {
        AppPreferences.setLoginSuccess(z);
    }

    public void setToken(String token) {
        AppPreferences.setToken(token);
    }

    public void saveUser(UserBean user) {
        AppPreferences.setUserInfo(new com.google.gson.Gson().toJson(user));
    }
}
