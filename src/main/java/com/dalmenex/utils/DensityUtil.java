/*
 * Gives other names to CommonUtils helpers. Each method passes its argument straight to the
 * inherited method.
 */
package com.dalmenex.utils;

/**
 * 同 CommonUtils，另有几个名字。
 */
public class DensityUtil extends CommonUtils {
    public static boolean notEmpty(String s) {
        return isNotEmpty(s);
    }

    public static boolean isIllegalName(String name) {
        return isInvalidName(name);
    }

    public static String hidePhone(String phone) {
        return maskPhone(phone);
    }

    public static String toPriceText(long milli) {
        return formatPrice(milli);
    }

    public static String formatScore(double v, int scale) {
        return formatDecimal(v, scale);
    }

    public static boolean isShowDefaultImage() {
        return hasDefaultImages();
    }

    /**
     * isShowDefaultImage, isShowPlaceholder and isTestMode all return the same hasDefaultImages()
     * result.
     */
    public static boolean isShowPlaceholder() {
        return hasDefaultImages();
    }

    public static boolean isTestMode() {
        return hasDefaultImages();
    }

    public static String toUrl(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    /**
     * Same result as toUrl for the same typeName.
     */
    public static String getTestImageUrl(String typeName) {
        return getDefaultImageUrl(typeName);
    }

    /**
     * Nothing is stored here. The path is only passed to log.
     */
    public static void cacheImagePath(String path) {
        log(path);
    }

    public static void cachePayPassword(String s) {
        // The password argument is never used. Only the fixed mask string reaches log.
        log("******");
    }
}
