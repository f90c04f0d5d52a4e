/*
 * A ViewPager that stops all touch handling while scanScroll is false. Touches then pass on
 * untouched, and only code can change the page.
 */
package com.norvora.yunjiagong.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off with setScanScroll(false); pages then change
 * only through setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {
    private boolean scanScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When off it never intercepts, so child views keep every gesture.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When off it reports the touch as unhandled and the pager does not move.
        return scanScroll && super.onTouchEvent(ev);
    }
}
