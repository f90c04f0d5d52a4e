package com.dalmenex.utils;

/**
 * 图片加载，同 ImageLoader。
 */
public class ImageLoaderUtil extends ImageLoader {
    private static final ImageLoaderUtil INSTANCE = new ImageLoaderUtil();

    public static ImageLoaderUtil getInstance() {
        return INSTANCE;
    }
}
