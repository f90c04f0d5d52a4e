package com.dalmenex.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载；loadImage 加载圆形头像，loadImageWithDefault 加载普通图片（失败显示默认图）。
 */
public class ImageUtil extends ImageLoader {
    private static final ImageUtil INSTANCE = new ImageUtil();

    public static ImageUtil getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        loadUrlAvatar(context, url, imageView);
    }

    public void loadImageWithDefault(Context context, String url, ImageView imageView) {
        loadUrlFitXY(context, url, imageView);
    }
}
