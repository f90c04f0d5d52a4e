/*
 * Loads each URL of the image viewer into its ImageView with Glide. A listener tells the viewer's
 * callback when loading ends, whether it succeeded or failed.
 */
package com.norvora.yunjiagong.utils.imageload;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import it.liuting.imagetrans.ImageLoad;

/**
 * Loads the viewer's pictures with Glide and reports when each one is there.
 */
public class MyImageLoad implements ImageLoad {

    @Override
    public void loadImage(String url, ImageView imageView, LoadCallback callback) {
        Glide.with(imageView.getContext()).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A failed load still reports the end of loading, so the viewer stops waiting.
                callback.loadFinish();
                // Returning false lets Glide go on with its normal error handling.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // No progress is reported during the load; it jumps to 1 just before the finish.
                callback.progress(1f);
                callback.loadFinish();
                // Returning false lets Glide put the picture into the ImageView itself.
                return false;
            }
        }).into(imageView);
    }
}
