/*
 * Banner image loader that hands each path to Glide.
 */
package com.dalmenex.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalmenex.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图（Banner）的图片加载：按地址加载，失败显示默认图。
 */
public class HuoImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path is passed to Glide unchanged, so any model Glide accepts works. The same
        // drawable is shown while loading and after a failure.
        Glide.with(context).load(path).placeholder(R.drawable.default_error).error(R.drawable.default_error).into(imageView);
    }
}
