package com.dalmenex.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 同 CommonUtils，另有几个名字。
 */
public class CommonUtil extends CommonUtils {
    public static ArrayList<String> getPhotoUrls(String s) {
        return splitImages(s);
    }

    public static boolean isUseDefaultBanner() {
        return hasDefaultImages();
    }

    public static List<String> getDefaultBanner(String typeName) {
        return getDefaultImageList(typeName);
    }
}
