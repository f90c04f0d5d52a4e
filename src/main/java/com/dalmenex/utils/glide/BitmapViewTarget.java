package com.dalmenex.utils.glide;

import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 把加载好的 Bitmap 设置到 ImageView 上的 Glide 目标。
 */
public class BitmapViewTarget extends BitmapImageViewTarget {
    public BitmapViewTarget(ImageView view) {
        super(view);
    }
}
