package com.dalmenex.utils;

import android.content.Context;

import it.liuting.imagetrans.ScaleType;

/**
 * Glide 按 ScaleType 缩放裁剪，同 ScaleTypeTransformation。
 */
public class GlideScaleTransform extends ScaleTypeTransformation {
    public GlideScaleTransform(Context context, ScaleType scaleType) {
        super(context, scaleType);
    }
}
