package com.dalmenex.utils;

import android.content.Context;

import it.liuting.imagetrans.ScaleType;

/**
 * Glide 按 ScaleType 缩放裁剪，同 ScaleTypeTransformation。
 */
public class ImageTransform extends ScaleTypeTransformation {
    public ImageTransform(Context context, ScaleType scaleType) {
        super(context, scaleType);
    }
}
