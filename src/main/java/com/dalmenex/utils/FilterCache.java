/*
 * Returns the industry selection saved in AppPreferences.
 */
package com.dalmenex.utils;

/**
 * 筛选栏保存的行业名。
 */
public class FilterCache {
    public static String getSelectedIndustries() {
        return AppPreferences.getSelectorHyContext();
    }
}
