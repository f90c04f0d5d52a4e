/*
 * Glide bitmap transformation that crops or scales a decoded image to the requested output size,
 * according to one ScaleType chosen at construction. The disk cache key mixes in the class name
 * and that ScaleType, so results for different types are cached apart. Types without a case pass
 * the bitmap through untouched.
 */
package com.dalmenex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import it.liuting.imagetrans.ScaleType;

import java.security.MessageDigest;

public class ScaleTypeTransformation extends BitmapTransformation {
    ScaleType scaleType;

    public ScaleTypeTransformation(Context context, ScaleType scaleType) {
        super();
        this.scaleType = scaleType;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + "." + scaleType).getBytes(CHARSET));
    }

    public String getScaleTypeName() {
        return scaleType.name();
    }

    private static Bitmap.Config getBitmapConfig(Bitmap bitmap) {
        // Falls back to ARGB_8888 when the source reports no config.
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Returns null for a missing or recycled input rather than throwing.
        if (toTransform == null || toTransform.isRecycled()) {
            return null;
        }
        switch (scaleType) {
            case START_CROP: {
                // The crop has the output's aspect ratio at source resolution. For a 1000x500
                // source and a 200x200 target, scale = max(0.2, 0.4) = 0.4, giving a 500x500
                // region taken from the top-left corner.
                float scale = Math.max((float) outWidth / toTransform.getWidth(), (float) outHeight / toTransform.getHeight());
                int width = (int) ((float) outWidth / scale);
                int height = (int) ((float) outHeight / scale);
                return Bitmap.createBitmap(toTransform, 0, 0, width > toTransform.getWidth() ? toTransform.getWidth() : width, height > toTransform.getHeight() ? toTransform.getHeight() : height);
            }
            case END_CROP: {
                float scale = Math.max((float) outWidth / toTransform.getWidth(), (float) outHeight / toTransform.getHeight());
                int width = (int) ((float) outWidth / scale);
                width = width > toTransform.getWidth() ? toTransform.getWidth() : width;
                int height = (int) ((float) outHeight / scale);
                height = height > toTransform.getHeight() ? toTransform.getHeight() : height;
                // Same size as START_CROP but anchored at the bottom-right; in the 1000x500
                // example the region starts at x = 500, y = 0.
                return Bitmap.createBitmap(toTransform, toTransform.getWidth() - width, toTransform.getHeight() - height, width, height);
            }
            case FIT_XY: {
                // Width and height scale independently, so the aspect ratio is not kept. A
                // 1000x500 source drawn into 200x200 uses sx 0.2 and sy 0.4, with filtering, into
                // a new bitmap of exactly the output size.
                float sx = ((float) outWidth) / toTransform.getWidth();
                float sy = ((float) outHeight) / toTransform.getHeight();
                Bitmap result = Bitmap.createBitmap(outWidth, outHeight, getBitmapConfig(toTransform));
                Matrix m = new Matrix();
                m.setScale(sx, sy);
                Canvas canvas = new Canvas(result);
                canvas.drawBitmap(toTransform, m, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
                return result;
            }
            case CENTER_CROP: {
                final Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
                // A bitmap of the target size is taken from the pool; if centerCrop returns a
                // different bitmap, the one taken is recycled.
                Bitmap toReuse = pool.get(outWidth, outHeight, config);
                Bitmap transformed = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
                if (toReuse != null && toReuse != transformed) {
                    toReuse.recycle();
                }
                return transformed;
            }
            default:
                return toTransform;
        }
    }
}
