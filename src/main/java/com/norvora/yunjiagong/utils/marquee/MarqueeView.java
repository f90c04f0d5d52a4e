/*
 * Keeps a copy of the caller's strings and builds one single-line TextView per string as a child
 * of the flipper, which fades from one child to the next every 3000 ms. setStringList only stores
 * the strings; refreshAdapter rebuilds the children and starts flipping, so the two are meant to
 * be called in that order. A click maps the displayed child back to its string and hands it to the
 * listener.
 */
package com.norvora.yunjiagong.utils.marquee;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical notice ticker: shows the strings one line at a time, flipping every few seconds.
 * A click hands the string on show to the listener.
 */
public class MarqueeView extends ViewFlipper {
    private final List<String> stringList = new ArrayList<>();
    private OnMarqueeClickListener onMarqueeClickListener;

    public interface OnMarqueeClickListener {
        void onMarqueeClick(String message);
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
        setOnClickListener(v -> {
            if (onMarqueeClickListener != null && !stringList.isEmpty()) {
                // The modulo keeps the index in range if setStringList has shrunk the list since
                // the last refresh: with 3 children built and 2 strings stored, child 2 maps to
                // string 0.
                onMarqueeClickListener.onMarqueeClick(stringList.get(getDisplayedChild() % stringList.size()));
            }
        });
    }

    public void setOnMarqueeClickListener(OnMarqueeClickListener listener) {
        this.onMarqueeClickListener = listener;
    }

    /**
     * The strings are copied; refreshAdapter shows them.
     */
    public void setStringList(List<String> list) {
        stringList.clear();
        if (list != null) {
            stringList.addAll(list);
        }
    }

    public void refreshAdapter() {
        // Clearing first keeps repeated refreshes from stacking the old lines under the new ones.
        removeAllViews();
        for (String s : stringList) {
            TextView tv = new TextView(getContext());
            tv.setText(s);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(0xFF333333);
            tv.setTextSize(13);
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        start();
    }

    public void start() {
        // A lone line stays still, and with no strings nothing is shown.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void stop() {
        stopFlipping();
    }
}
