/*
 * Singleton front for UserSessionManager: every getter and setter forwards there, and several
 * methods are other names for the same call.
 */
package com.dalmenex.utils;

import com.dalmenex.mvp.bean.UserBaseInfo;
import com.dalmenex.mvp.bean.UserBean;
import com.google.gson.Gson;

/**
 * 当前登录用户与登录状态，存取同 UserSessionManager（AppPreferences）。
 */
public class UserManager {
    /**
     * Created eagerly when the class loads, so getInstance and getDefault return the same object.
     */
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public static UserManager getDefault() {
        return INSTANCE;
    }

    /** 用户保存在本地存储中，随时读取，无需预先加载 */
    public void init() {
    }

    /** 未登录过时为 null */
    public UserBean getUser() {
        return UserSessionManager.getInstance().getUser();
    }

    public UserBean getUserBean() {
        return getUser();
    }

    public UserBean getUserInfo() {
        return getUser();
    }

    public boolean isLogin() {
        return UserSessionManager.getInstance().isLoggedIn();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * The login state is stored as the session's remember flag.
     */
    public void setLogin(boolean login) {
        UserSessionManager.getInstance().setRememberFlag(login);
    }

    public void setToken(String token) {
        UserSessionManager.getInstance().setToken(token);
    }

    public void saveUser(UserBean user) {
        UserSessionManager.getInstance().saveUser(user);
    }

    public void setUser(UserBean user) {
        saveUser(user);
    }

    /** 登录返回的基本信息先存为用户，稍后由完整的 UserBean 覆盖 */
    public void setUser(UserBaseInfo info) {
        Gson gson = new Gson();
        saveUser(gson.fromJson(gson.toJson(info), UserBean.class));
    }
}
