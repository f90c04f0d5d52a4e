/*
 * Reads and writes the home screen's chosen address, chosen industry and target tab through
 * AppPreferences under shorter names. The address can only be read here.
 */
package com.dalmenex.utils;

/**
 * 首页选择的城市、行业，以及跳转到外发/承接页时的目标（"WORKIN"/"WORKOUT"）。
 */
public class CacheUtil {
    public static String getAddress() {
        return AppPreferences.getHomeOneAddress();
    }

    public static String getIndustry() {
        return AppPreferences.getSelectorHyContext();
    }

    public static void setIndustry(String industry) {
        AppPreferences.setSelectorHyContext(industry);
    }

    /**
     * The target tab is the text that is stored, such as "WORKIN" or "WORKOUT".
     */
    public static String getTargetTab() {
        return AppPreferences.getSelectorWorkInOrOutContext();
    }

    public static void setTargetTab(String tab) {
        AppPreferences.setSelectorWorkInOrOutContext(tab);
    }
}
