/*
 * A ScrollView that passes each scroll offset change to one optional listener, for example to
 * react to scroll depth.
 */
package com.norvora.yunjiagong.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll position change to its listener.
 */
public class ObservableScrollView2 extends ScrollView {
    private OnObservableScrollViewListener listener;

    public interface OnObservableScrollViewListener {
        /**
         * Gets the new horizontal and vertical offsets followed by the previous ones.
         */
        void onObservableScrollViewListener(int l, int t, int oldl, int oldt);
    }

    public ObservableScrollView2(Context context) {
        super(context);
    }

    public ObservableScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnObservableScrollViewListener(OnObservableScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the view's own scroll handling is done before the listener
        // hears of the change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onObservableScrollViewListener(l, t, oldl, oldt);
        }
    }
}
