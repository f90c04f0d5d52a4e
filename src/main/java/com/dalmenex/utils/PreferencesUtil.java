package com.dalmenex.utils;

/**
 * 同 PreferenceUtil。
 */
public class PreferencesUtil extends PreferenceUtil {
}
