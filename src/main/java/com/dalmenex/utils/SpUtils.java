package com.dalmenex.utils;

/**
 * 同 PreferenceUtil。
 */
public class SpUtils extends PreferenceUtil {
}
