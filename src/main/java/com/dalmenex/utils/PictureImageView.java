package com.dalmenex.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 同 AdaptiveImageView。
 */
public class PictureImageView extends AdaptiveImageView {
    public PictureImageView(Context context) {
        super(context);
    }

    public PictureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
