/*
 * A FrameLayout that can play an entry animation before drawing its children. Each dispatchDraw
 * turns the time since startTime into a fraction of anim.duration, lets the EnterAnimator draw at
 * that fraction, draws the children over it, and keeps invalidating until the fraction reaches 1.
 * Callers set the animator, the start time and the running flag before the next draw. A press
 * during the animation ends it at once.
 */
package com.dalmenex.utils.anim.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dalmenex.R;
import com.dalmenex.utils.anim.EnterAnimator;

public class EnterAnimLayout extends FrameLayout {

	private EnterAnimator anim;

	private long startTime = 0;
	private boolean animRunning = false;
	/**
	 * Read from the isVisibleAtFirst attribute. When it is false and no animation runs,
	 * dispatchDraw draws nothing, so the children stay hidden until an animation starts.
	 */
	private boolean visibleAtFirst = true;

	public boolean isAnimRunning() {
		return animRunning;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (visibleAtFirst && !animRunning) {
			super.dispatchDraw(canvas);
		} else if (visibleAtFirst || animRunning) {

			// For example, 250 ms after startTime with a duration of 1000 gives 0.25. Reaching
			// this line needs anim to be set.
			float f1 = (float) (System.currentTimeMillis() - startTime) / anim.duration;
			// Clamped so the last frame is drawn exactly at the end state.
			if (f1 > 1.0F) {
				f1 = 1.0F;
			}

			anim.draw(canvas, f1);
			super.dispatchDraw(canvas);

			// Each invalidate asks for another frame. At the end both flags reset, so later draws
			// take the plain first branch.
			if (f1 < 1) {
				invalidate();
			} else {
				animRunning = false;
				visibleAtFirst = true;
			}
		}
	}

	public EnterAnimLayout(Context context) {
		super(context);
		init();
	}

	public EnterAnimLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EnterAnimLayout);
		visibleAtFirst = a.getBoolean(R.styleable.EnterAnimLayout_isVisibleAtFirst, true);
		a.recycle();
		init();
	}

	public EnterAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EnterAnimLayout);
		visibleAtFirst = a.getBoolean(R.styleable.EnterAnimLayout_isVisibleAtFirst, true);
		a.recycle();
		init();
	}

	public long getStartTime() {
		return startTime;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Action 0 is ACTION_DOWN. A press while animating stops the animation, redraws normally
		// and intercepts the gesture so it does not reach the children.
		if (ev.getAction() == 0 && animRunning) {
			animRunning = false;
			visibleAtFirst = true;
			invalidate();
			return true;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	public void setAnim(EnterAnimator anim) {
		this.anim = anim;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setmIsAnimaionRun(boolean b) {
		animRunning = b;
	}

	protected void init() {
	}
}
