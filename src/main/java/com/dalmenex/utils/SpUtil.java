/*
 * Inherits PreferenceUtil's static methods; getFilterTitle reads
 * AppPreferences.getSelectorHyContext.
 */
package com.dalmenex.utils;

/**
 * 同 PreferenceUtil；getFilterTitle 为筛选栏保存的行业名。
 */
public class SpUtil extends PreferenceUtil {
    public static String getFilterTitle() {
        return AppPreferences.getSelectorHyContext();
    }
}
