package com.dalmenex.utils;

/**
 * 首页选择的城市、行业（同 CacheUtil）。
 */
public class SPUtils {
    public static String getCity() {
        return CacheUtil.getAddress();
    }

    public static String getIndustry() {
        return CacheUtil.getIndustry();
    }

    public static void setIndustry(String industry) {
        CacheUtil.setIndustry(industry);
    }
}
