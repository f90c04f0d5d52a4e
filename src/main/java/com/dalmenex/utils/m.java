package com.dalmenex.utils;

import java.util.List;

/**
 * Kotlin 代码使用的短名工具方法，内容同 CommonUtils。
 */
public class m {
    /** 后台是否配置了默认图片 */
    public static boolean c() {
        return CommonUtils.hasDefaultImages();
    }

    /** 默认图片地址列表 */
    public static List<String> m(String typeName) {
        return CommonUtils.getDefaultImageList(typeName);
    }

    /** 元金额，两位小数 */
    public static String b(double yuan) {
        return CommonUtils.formatMoney(yuan);
    }

    public static String e(double yuan) {
        return CommonUtils.formatMoney(yuan);
    }

    /**
     * 元金额拆成万元的整数部分与“.xx万”两段，如 12345 元得 {"1", ".23万"}。
     */
    public static String[] c(double yuan) {
        String s = CommonUtils.formatDecimal(yuan / 10000, 2);
        int dot = s.indexOf('.');
        return new String[]{s.substring(0, dot), s.substring(dot) + "万"};
    }

    /** yyyy-MM-dd HH:mm */
    public static String f(long millis) {
        return CommonUtils.formatTime(millis);
    }

    public static void h(String msg) {
        CommonUtils.log(msg);
    }
}
