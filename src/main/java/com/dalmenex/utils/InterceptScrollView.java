/*
 * A NestedScrollView that takes over a touch gesture once the finger has moved vertically further
 * than the system touch slop, so a drag that starts on a clickable child scrolls instead of
 * clicking. The down event records the raw start point, and each later move is measured against
 * it.
 */
package com.dalmenex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class InterceptScrollView extends NestedScrollView {

	// 滑动距离及坐标
	private int downX;
	private int downY;
	/**
	 * Scaled to screen density; every constructor sets it, because any of them can create the
	 * view.
	 */
	private int mTouchSlop;

	public InterceptScrollView(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();//获取最小移动距离，当手指移动距离大于这个距离时，视为滑动
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN :
				downX = (int) ev.getRawX();
				downY = (int) ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE :
				int moveY = (int) ev.getRawY();
				//当手指拖动值大于mTouchSlop值时，说明位置滑动，拦截点击事件
				if (Math.abs(moveY - downY) > mTouchSlop) {
					return true;
				}
		}
		// Down events, small moves and all other actions fall through to the parent's own
		// interception logic.
		return super.onInterceptTouchEvent(ev);
	}

	public InterceptScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();//获取最小移动距离，当手指移动距离大于这个距离时，视为滑动
	}

	public InterceptScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();//获取最小移动距离，当手指移动距离大于这个距离时，视为滑动
	}
}
