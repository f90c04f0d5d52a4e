/*
 * Wraps a ViewPager whose pages are rebuilt on each setData call: a type "1" entry becomes a
 * FrameLayout holding a looping VideoView, any other type an ImageView filled by Glide. The pages
 * list stays index-aligned with data and with the pager, and videoAt relies on the rule that only
 * video pages are FrameLayouts, with the VideoView as first child. Each page change pauses all
 * videos, then starts the one on the new page.
 */
package com.norvora.yunjiagong.utils.vp;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.norvora.yunjiagong.mvp.ui.adapter.CardPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable pager of images and videos. A video plays while its page is shown and stops when
 * the page is left or the screen pauses.
 */
public class AdvanceView extends FrameLayout {
    private final ViewPager viewPager;
    private final List<Advance> data = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();

    public AdvanceView(Context context) {
        this(context, null);
    }

    public AdvanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pausing every page first leaves only the new page's video running.
                setPause();
                setResume();
            }
        });
    }

    public void setData(List<Advance> list, int index) {
        data.clear();
        data.addAll(list);
        pages.clear();
        for (Advance advance : data) {
            if ("1".equals(advance.getType())) {
                FrameLayout box = new FrameLayout(getContext());
                VideoView videoView = new VideoView(getContext());
                // A null path becomes an empty URI instead of being passed to Uri.parse.
                videoView.setVideoURI(Uri.parse(advance.getPath() == null ? "" : advance.getPath()));
                // Looping is set once the player is prepared, so a video restarts at its end
                // instead of stopping.
                videoView.setOnPreparedListener(mp -> mp.setLooping(true));
                box.addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                pages.add(box);
            } else {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(getContext()).load(advance.getPath()).into(imageView);
                pages.add(imageView);
            }
        }
        viewPager.setAdapter(new CardPagerAdapter(pages));
        // An out-of-range index is ignored and the pager stays where the new adapter left it;
        // false jumps there without the slide animation.
        if (index >= 0 && index < pages.size()) {
            viewPager.setCurrentItem(index, false);
        }
        // Called directly so the first shown video starts even when no page-change callback fires
        // for it.
        setResume();
    }

    private VideoView videoAt(int position) {
        // Out-of-range positions and image pages yield null, so callers need only a null check.
        if (position < 0 || position >= pages.size() || !(pages.get(position) instanceof FrameLayout)) {
            return null;
        }
        return (VideoView) ((FrameLayout) pages.get(position)).getChildAt(0);
    }

    /**
     * Stops every video.
     */
    public void setPause() {
        for (int i = 0; i < pages.size(); i++) {
            VideoView v = videoAt(i);
            if (v != null) {
                v.pause();
            }
        }
    }

    /**
     * Plays the video on the page shown, if it is one.
     */
    public void setResume() {
        VideoView v = videoAt(viewPager.getCurrentItem());
        if (v != null) {
            v.start();
        }
    }
}
