package com.dalmenex.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载，同 ImageLoader2（另一批方法名）。
 */
public class ImageLoader extends ImageLoader2 {
    public static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    /** 网络图片，失败显示默认图 */
    public void loadImage(Context context, String url, ImageView imageView) {
        loadUrlFitXY(context, url, imageView);
    }

    public void displayImage(Context context, String url, ImageView imageView) {
        loadUrlFitXY(context, url, imageView);
    }

    /** 圆形头像 */
    public void loadCircleImage(Context context, String url, ImageView imageView) {
        loadUrlAvatar(context, url, imageView);
    }

    public void loadUrl(Context context, String url, ImageView imageView) {
        loadUrlAvatar(context, url, imageView);
    }

    public void loadAvatar(Context context, String url, ImageView imageView) {
        loadUrlAvatar(context, url, imageView);
    }

    /** 本地圆形图（默认头像） */
    public void displayRes(Context context, int resId, ImageView imageView) {
        loadResourceCircleSimple(context, resId, imageView);
    }

    public void loadRes(Context context, int resId, ImageView imageView) {
        loadResourceCircleSimple(context, resId, imageView);
    }

    public void loadAvatarRes(Context context, int resId, ImageView imageView) {
        loadResourceCircleSimple(context, resId, imageView);
    }

    public void loadAvatarResource(Context context, int resId, ImageView imageView) {
        loadResourceCircleSimple(context, resId, imageView);
    }

    public void loadResImage(Context context, int resId, ImageView imageView) {
        loadResourceCircleSimple(context, resId, imageView);
    }

    /** 本地图片（默认图） */
    public void loadImageRes(Context context, int resId, ImageView imageView) {
        loadResourceCenterCrop(context, resId, imageView);
    }

    public void loadImageResource(Context context, int resId, ImageView imageView) {
        loadResourceCenterCrop(context, resId, imageView);
    }

    public void loadResDrawable(Context context, int resId, ImageView imageView) {
        loadResourceCenterCrop(context, resId, imageView);
    }

    public void loadResource(Context context, int resId, ImageView imageView) {
        loadResourceCenterCrop(context, resId, imageView);
    }
}
