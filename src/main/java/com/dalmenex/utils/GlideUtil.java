package com.dalmenex.utils;

/**
 * 图片加载，同 ImageLoader。
 */
public class GlideUtil extends ImageLoader {
    private static final GlideUtil INSTANCE = new GlideUtil();

    public static GlideUtil getInstance() {
        return INSTANCE;
    }
}
