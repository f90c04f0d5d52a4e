package com.dalmenex.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 同 AdaptiveImageView。
 */
public class ScaleImageView extends AdaptiveImageView {
    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
