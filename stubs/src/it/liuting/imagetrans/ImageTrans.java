// Stand-in for ImageTrans (it.liuting.imagetrans), which the registry does not serve.
package it.liuting.imagetrans;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.ui.listener.ImageViewProvider;
import app.ui.listener.ProgressAdapter;

/**
 * A full-screen viewer of a list of pictures that opens at one index; a tap closes it.
 */
public class ImageTrans {
    private Context context;
    private final List<String> images = new ArrayList<>();
    private int index;
    private ImageViewProvider source;
    private ImageLoad load;
    private ProgressAdapter progress;
    private ImageTransAdapter adapter;
    private e_2 config = new e_2();

    protected ImageTrans(Context context) {
        this.context = context;
    }

    public static ImageTrans with(Context context) {
        return new ImageTrans(context);
    }

    public ImageTrans setImageList(List<String> list) {
        images.clear();
        if (list != null) images.addAll(list);
        return this;
    }

    public ImageTrans setNowIndex(int index) {
        this.index = index;
        return this;
    }

    /** Gives the on-screen view a picture opens from; its picture serves as the thumbnail. */
    public ImageTrans setSourceImageView(ImageViewProvider provider) {
        source = provider;
        return this;
    }

    public ImageTrans setImageLoad(ImageLoad load) {
        this.load = load;
        return this;
    }

    /** Supplies the progress view shown while a picture loads. */
    public ImageTrans setProgressBar(ProgressAdapter progress) {
        this.progress = progress;
        return this;
    }

    public ImageTrans setAdapter(ImageTransAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public ImageTrans setConfig(e_2 config) {
        this.config = config;
        return this;
    }

    private ImageView sourceView(int position) {
        return source == null ? null : source.getImageView(position);
    }

    /** Opens the viewer. */
    public Dialog show() {
        // A dialog needs an activity: without one, the source view's activity is used.
        ImageView first = sourceView(index);
        if (!(context instanceof Activity) && first != null) context = first.getContext();
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(context);
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                page.addView(iv, new FrameLayout.LayoutParams(-1, -1));
                ImageView thumb = sourceView(position);
                if (!config.noThumb && thumb != null) iv.setImageDrawable(thumb.getDrawable());
                final View bar = progress == null ? null : progress.getProgress(context);
                if (bar != null) page.addView(bar, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
                if (load != null) {
                    load.loadImage(images.get(position), iv, new ImageLoad.LoadCallback() {
                        @Override
                        public void progress(float value) {
                            if (bar != null) progress.onProgressChange(bar, value);
                        }

                        @Override
                        public void loadFinish() {
                            if (bar != null) bar.setVisibility(View.GONE);
                        }
                    });
                }
                page.setOnClickListener(v -> dialog.dismiss());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (adapter != null) {
            View overlay = adapter.onCreateView(root, pager, dialog);
            if (overlay != null) root.addView(overlay);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    adapter.onPageSelected(position);
                }
            });
        }
        pager.setCurrentItem(Math.max(0, Math.min(index, images.size() - 1)), false);
        if (adapter != null) adapter.onPageSelected(pager.getCurrentItem());
        dialog.setContentView(root);
        dialog.show();
        return dialog;
    }

}
