// Stand-in for the Banner library 1.4 (com.youth.banner), which the registry does not serve.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

import standin.banner.PagerBanner;

/**
 * A paging banner: setImages, setImageLoader, then start() shows one page per image, with dots
 * (style 0: no dots) and auto-play every 3 seconds.
 */
public class Banner extends PagerBanner {
    private ImageLoader loader;
    private OnBannerListener bannerListener;
    private int style = 1;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 0: no indicator; other values: dots. */
    public Banner setBannerStyle(int style) {
        this.style = style;
        return this;
    }

    /** Gravity of the dots: 5 left, 6 centre, 7 right. */
    public Banner setIndicatorGravity(int type) {
        ((LayoutParams) dots.getLayoutParams()).gravity = Gravity.BOTTOM
                | (type == 5 ? Gravity.LEFT : type == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        dots.requestLayout();
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        this.loader = loader;
        return this;
    }

    public Banner setImages(List<?> images) {
        items.clear();
        if (images != null) items.addAll(images);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        bannerListener = listener;
        return this;
    }

    /** Shows the images set so far and starts auto-play. */
    public Banner start() {
        showPages(style != 0);
        play();
        return this;
    }

    @Override
    protected ImageView newPage() {
        return loader != null ? loader.createImageView(getContext()) : new ImageView(getContext());
    }

    @Override
    protected void bindPage(ImageView iv, final int position) {
        if (loader != null) loader.displayImage(getContext(), items.get(position), iv);
        iv.setOnClickListener(v -> {
            if (bannerListener != null) bannerListener.OnBannerClick(position);
        });
    }
}
