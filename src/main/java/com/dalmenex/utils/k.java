package com.dalmenex.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * Kotlin 代码使用的短名图片加载：k.a.a(网络或本地图片)、k.a.b(本地圆形图)、k.a.e(圆形头像)。
 */
public class k {
    public static final k a = new k();

    public void a(Context context, String url, ImageView imageView) {
        ImageLoader2.getInstance().loadUrlFitXY(context, url, imageView);
    }

    public void a(Context context, int resId, ImageView imageView) {
        ImageLoader2.getInstance().loadResourceCenterCrop(context, resId, imageView);
    }

    public void b(Context context, int resId, ImageView imageView) {
        ImageLoader2.getInstance().loadResourceCircleSimple(context, resId, imageView);
    }

    public void e(Context context, String url, ImageView imageView) {
        ImageLoader2.getInstance().loadUrlAvatar(context, url, imageView);
    }
}
