/*
 * Checks tag and alias strings against one precompiled pattern.
 */
package com.norvora.yunjiagong.jpush;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 极光推送别名/标签校验：只允许汉字、字母、数字和 _!@#$&*+=.| ，最长 40 个字符。
 */
public class JPushUtil {
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]{1,40}$");

    public static boolean isValidTagAndAlias(String s) {
        // The empty check runs first, so null returns false and never reaches the matcher. A
        // string of 41 allowed characters fails the length bound.
        return !TextUtils.isEmpty(s) && TAG_ALIAS.matcher(s).matches();
    }

    public static boolean isValidAlias(String s) {
        return isValidTagAndAlias(s);
    }
}
