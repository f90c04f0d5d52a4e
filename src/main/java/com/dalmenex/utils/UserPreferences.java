package com.dalmenex.utils;

/**
 * 当前登录用户的存取，同 UserManager。
 */
public class UserPreferences {
    public static UserManager getInstance() {
        return UserManager.getInstance();
    }
}
