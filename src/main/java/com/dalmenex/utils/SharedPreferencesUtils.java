package com.dalmenex.utils;

/**
 * 同 PreferenceUtil。
 */
public class SharedPreferencesUtils extends PreferenceUtil {
}
