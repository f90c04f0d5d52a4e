package com.dalmenex.utils;

import android.content.Context;

import it.liuting.imagetrans.ScaleType;

/**
 * Glide 按 ScaleType 缩放裁剪，同 ScaleTypeTransformation。
 */
public class RoundTransformation extends ScaleTypeTransformation {
    public RoundTransformation(Context context, ScaleType scaleType) {
        super(context, scaleType);
    }
}
