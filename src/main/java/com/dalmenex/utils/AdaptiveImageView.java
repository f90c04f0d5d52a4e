/*
 * Lets an image fill the width it is given and derives its height from the picture's aspect ratio.
 * It falls back to normal measuring when there is no drawable or no usable size.
 */
package com.dalmenex.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 宽度占满、高度按图片宽高比变化的图片（详情页的长图列表）。
 */
public class AdaptiveImageView extends AppCompatImageView {
    public AdaptiveImageView(Context context) {
        this(context, null);
    }

    public AdaptiveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_XY stretches to the measured bounds, which match the image's ratio in onMeasure, so
        // the picture is not distorted.
        setScaleType(ScaleType.FIT_XY);
        setAdjustViewBounds(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Requires positive intrinsic sizes and width, so colour drawables with -1 sizes and
        // zero-width specs use the default measure.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && width > 0) {
            // Multiplies in long so a large width times height cannot overflow int. Example: width
            // 1080 and a 750×1500 image give 1080 × 1500 / 750 = 2160. The height spec is ignored
            // on this path.
            setMeasuredDimension(width, (int) ((long) width * d.getIntrinsicHeight() / d.getIntrinsicWidth()));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
