/*
 * Crops bitmaps into circles for Glide and can draw a ring border inside the circle's edge. The
 * border settings also drive the cache key, equality and hash, so transforms with different
 * borders are cached apart.
 */
package com.dalmenex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆形裁剪，可带边框（宽度 dp、颜色值）。
 */
public class CircleTransform extends BitmapTransformation {
    private final float borderWidth;
    private final int borderColor;

    public CircleTransform(Context context) {
        this(context, 0, 0);
    }

    public CircleTransform(Context context, float borderWidthDp, int borderColor) {
        // Converted once to pixels here, so transform and the cache key both work in pixels.
        this.borderWidth = borderWidthDp * context.getResources().getDisplayMetrics().density;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        if (borderWidth > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            float r = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
            // The radius is reduced by half the stroke so the whole ring stays inside the bitmap.
            // Example: a 100 px circle with a 4 px border has r 50, drawn at radius 48, with the
            // stroke covering 46 to 50.
            new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, r - borderWidth / 2, paint);
        }
        return circle;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Includes width and colour so a bordered and a plain crop of the same image never share a
        // disk-cache entry.
        messageDigest.update(("CircleTransform" + borderWidth + "_" + borderColor).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // Glide compares transforms for its memory cache, so equality uses the same two fields as
        // the cache key.
        return o instanceof CircleTransform && ((CircleTransform) o).borderWidth == borderWidth && ((CircleTransform) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return (int) (borderWidth * 31) + borderColor;
    }
}
