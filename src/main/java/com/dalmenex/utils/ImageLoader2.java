/*
 * Wraps Glide so screens can load an image into an ImageView with one call, all through the shared
 * instance. Each method starts a request with Glide.with(context), loads a resource id, bitmap or
 * URL, sets default_error or the default avatar mipmap as placeholder and error image, applies a
 * crop, scale, circle or blur transform, and targets the view. The class keeps no state besides
 * that instance. Only loadUrlCircleOrDefault calls another method here.
 */
package com.dalmenex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dalmenex.R;
import com.dalmenex.http.ApiConfig;
import com.dalmenex.utils.glide.BitmapViewTarget;

import it.liuting.imagetrans.ScaleType;
import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 用于加载图片;
 */
public class ImageLoader2 {

    /**
     * The field is public and not final, so getInstance returns whatever was last stored here, not
     * necessarily this first object.
     */
    public static ImageLoader2 instance = new ImageLoader2();

    /**
     * @return Get Instance of ImageLoader2
     */
    public static ImageLoader2 getInstance() {
        return instance;
    }

    /**
     * Glide.with(context) binds the request to that context's lifecycle, so it is cleared when the
     * hosting activity or fragment is destroyed.
     */
    public void loadResourceCenterCrop(Context context, int res, ImageView imageView) {
        Glide.with(context)
                .load(res)
                .error(R.drawable.default_error)
                .placeholder(R.drawable.default_error)
                .centerCrop()
                .into(imageView);
    }

    /**
     * The same drawable serves as placeholder while loading and as error image on failure, so a
     * failed load looks like a pending one.
     */
    public void loadBitmapScaled(final Context context, Bitmap bitmap, ImageView imageView) {
        int errorResId = R.drawable.default_error;
        Glide.with(context)
                .load(bitmap)
                .error(errorResId)
                .placeholder(errorResId)
                .transform(new ScaleTypeTransformation(context, ScaleType.CENTER_CROP))
                .into(imageView);
    }


    public void loadUrlFitXY(final Context context, String url, ImageView imageView) {
        int errorResId = R.drawable.default_error;
        Glide.with(context)
                .load(url)
                .error(errorResId)
                .placeholder(errorResId)
                .transform(new ScaleTypeTransformation(context, ScaleType.FIT_XY))
                .into(imageView);
    }


    /**
     * The base URL and url are joined by plain concatenation, so any separating slash must already
     * be at the end of the base or the start of url.
     */
    public void loadUrlWithBase(final Context context, String url, ImageView imageView) {
        int errorResId = R.drawable.default_error;
        Glide.with(context)
                .load(ApiConfig.getBaseUrl() + url)
                .error(errorResId)
                .placeholder(errorResId)
                .centerCrop()
                .into(imageView);
    }

    /**
     * asBitmap makes Glide decode to a Bitmap and deliver it, with the placeholder and error
     * drawable, to BitmapViewTarget rather than straight to the view.
     */
    public void loadBitmapFromUrl(final Context context, String url, ImageView imageView) {
        int errorResId = R.drawable.default_error;
        Glide.with(context)
                .asBitmap()
                .load(url)
                .error(errorResId)
                .placeholder(errorResId)
                .into(new BitmapViewTarget(imageView));
    }


    /**
     * Unlike loadResourceCircle, no CenterCrop runs first, so CircleTransform gets the image at
     * its decoded proportions.
     */
    public void loadUrlCircle(Context context, String url, ImageView imageView) {
        int errorResId = R.drawable.default_error;
        Glide.with(context)
                .load(url)
                .placeholder(errorResId)
                .error(errorResId)
                .transform(new CircleTransform(context))
                .into(imageView);
    }

    /**
     * CenterCrop runs before CircleTransform, so the circle is cut from an image already cropped
     * to fill the view. With no placeholder, the view keeps its previous content until the load
     * ends.
     */
    public void loadResourceCircle(Context context, int res, ImageView imageView) {
        int errorResId = R.drawable.default_error;
        Glide.with(context)
                .load(res)
                .error(errorResId)
                .transform(new CenterCrop(), new CircleTransform(context))
                .into(imageView);
    }

    /**
     * 地址包含default时加载默认图片，否则加载该地址；均使用圆形裁剪
     */
    public void loadUrlCircleOrDefault(Context context, String url, ImageView imageView) {
        int errorResId = R.drawable.default_error;
        // The test is a substring match, so a URL like ".../default_head.png" loads the local
        // drawable instead; a null url throws NullPointerException here.
        if (url.contains("default")) {
            loadResourceCircle(context, errorResId, imageView);
        } else {
            Glide.with(context)
                    .load(url)
                    .error(errorResId)
                    .transform(new CenterCrop(), new CircleTransform(context))
                    .into(imageView);
        }
    }

    /**
     * With neither placeholder nor error image, a failed load leaves the view as it was.
     */
    public void loadResourceCircleSimple(Context context, int resId, ImageView imageView) {
        Glide.with(context)
                .load(resId)
                .transform(new CircleTransform(context))
                .into(imageView);
    }

    public void loadUrlAvatar(final Context context, String url, ImageView imageView) {
        // The default avatar mipmap, not default_error, stands in while loading and after a
        // failure.
        int errorResId = R.mipmap.ic_moren_touxiang;
        Glide.with(context)
                .load(url)
                .placeholder(errorResId)
                .error(errorResId)
                .transform(new CircleTransform(context))
                .into(imageView);
    }

    /**
     * The transforms run in the order given: the blur with radius 10 first, then the circle crop on its
     * output.
     */
    public void loadResourceBlurred(final Context context, int res, ImageView imageView) {
        int errorResId = R.drawable.default_error;
        Glide.with(context)
                .load(res)
                .placeholder(errorResId)
                .error(errorResId)
                .transform(new BlurTransformation(10), new CircleTransform(context))
                .into(imageView);
    }


    public void loadUrlBlurred(final Context context, String url, ImageView imageView) {
        // Same chain as loadResourceBlurred, but from a URL: blur with radius 10, then circle
        // crop.
        int errorResId = R.drawable.default_error;
        Glide.with(context)
                .load(url)
                .placeholder(errorResId)
                .error(errorResId)
                .transform(new BlurTransformation(10), new CircleTransform(context))
                .into(imageView);
    }

    /**
     * override(160, 160) makes Glide size the result at 160 by 160 pixels whatever the view's
     * size, keeping the thumbnail small in memory.
     */
    public void loadUrlThumbnail(final Context context, String url, ImageView imageView) {
        int errorResId = R.drawable.default_error;
        Glide.with(context)
                .load(url)
                .error(errorResId)
                .placeholder(errorResId)
                .transform(new ScaleTypeTransformation(context, ScaleType.CENTER_CROP))
                .override(160, 160)
                .into(imageView);
    }

    /**
     * 加载带白色边框的圆形头像
     */
    public void loadResourceBorderedCircle(Context context, int resId, ImageView imageView) {
        Glide.with(context)
                .load(resId)
                .placeholder(R.mipmap.ic_moren_touxiang)
                .error(R.mipmap.ic_moren_touxiang)
                .transform(new CircleTransform(context, 2.0F, context.getResources().getColor(R.color.white)))
                .into(imageView);
    }

    /**
     * 加载带白色边框的圆形头像
     */
    public void loadUrlBorderedCircle(Context context, String url, ImageView imageView) {
        // Same request as loadResourceBorderedCircle, with a URL as the source.
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.ic_moren_touxiang)
                .error(R.mipmap.ic_moren_touxiang)
                .transform(new CircleTransform(context, 2.0F, context.getResources().getColor(R.color.white)))
                .into(imageView);
    }

    /**
     * Unlike loadUrlFitXY, no placeholder is set, so the view keeps its previous image until the
     * load succeeds or the error drawable appears.
     */
    public void loadUrlFitXYNoPlaceholder(final Context context, String url, ImageView imageView) {
        int errorResId = R.drawable.default_error;
        Glide.with(context)
                .load(url)
                .error(errorResId)
                .transform(new ScaleTypeTransformation(context, ScaleType.FIT_XY))
                .into(imageView);
    }

    /**
     * The last two arguments are dp values; dp2px converts them, and they become the override
     * width and height in that order.
     */
    public void loadUrlResized(Context context, String url, ImageView imageView, int test_picture, int test_picture1) {
        int errorResId = R.drawable.default_error;
        Glide.with(context).load(url)
                .error(errorResId)
                .placeholder(errorResId)
                .override(CommonUtils.dp2px(context, test_picture), CommonUtils.dp2px(context, test_picture1))
                .into(imageView);
    }
}
