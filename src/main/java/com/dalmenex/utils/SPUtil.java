package com.dalmenex.utils;

/**
 * 同 PreferenceUtil。
 */
public class SPUtil extends PreferenceUtil {
}
