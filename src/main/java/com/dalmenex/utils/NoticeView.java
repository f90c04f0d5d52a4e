/*
 * A single-line notice banner that stacks one TextView per string in a FrameLayout and shows one
 * at a time. A main-thread Handler runs AutoScrollTask every noticeDuration milliseconds. Each run
 * hides the current view with the exit animation, advances currentIndex with wrap-around, shows
 * the next view with the enter animation, then reposts itself. startScrolling, stopScrolling and
 * the window attach and detach callbacks keep the running flag and the pending post in step, and
 * clicks report whichever view currentIndex points at.
 */
package com.dalmenex.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenex.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeView extends FrameLayout implements View.OnClickListener {

	private final long defaultAnimationDuration = 2000;//默认动画时长
	private final long defaultNoticeDuration = 3000;//默认切换时间
	private final int defaultTextColor = Color.BLACK;//默认字体颜色
	/**
	 * Read again at every repost, so a change takes effect from the next switch.
	 */
	private long noticeDuration=defaultNoticeDuration;//公告切换时长
	private int textColor =defaultTextColor; //公告文字颜色
	/**
	 * Stays 0 unless the textSize attribute is set; 0 selects the 13sp fallback in setNoticeList
	 * and leaves the measured height at 0 when the height spec is not exact.
	 */
	private float textSize;//字体大小

	private AnimationSet enterAnimation; //公告文字进入动画
	private AnimationSet exitAnimation; //公告文字退出动画

	private OnItemClickListener onItemClickListener;// 公告点击事件

	private FrameLayout.LayoutParams layoutParams; //公告布局属性

	private List<TextView> noticeViews;//滚动文字列表
	private TextPaint textPaint; //字体样式参数，用于测量文字长宽
	private Handler handler;

	private AutoScrollTask scrollTask;  // 滚动控制器
	private int currentIndex; // 当前正在显示的view索引
	private boolean running; // 是否正在滚动

	public static interface OnItemClickListener {
		public void onItemClick(TextView textView, int index);
	}

	public NoticeView(Context context) {
		this(context, null);
	}

	public NoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Bound to the main looper so the switching task touches views on the UI thread.
		handler = new Handler(Looper.getMainLooper());
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NoticeView);
		textColor = a.getColor(R.styleable.NoticeView_textColor, ContextCompat.getColor(getContext(), R.color.color_text_666666)); //颜色
		textSize =a.getDimension(R.styleable.NoticeView_textSize, textSize); //大小
		a.recycle();
		// Both animations start at 2000 ms; setAnimationDuration or the setters can replace them
		// later.
		initExitAnimation();
		initEnterAnimation();
		textPaint = new TextPaint();
	}

	/**
	 * 设置item点击事件监听器
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		// The whole banner is the click target, not the individual TextViews; onClick resolves
		// which item is visible.
		setOnClickListener(this);
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * 设置公告切换时间
	 *
	 * @param noticeDuration 切换时间 毫秒
	 */
	public void setNoticeDuration(long noticeDuration) {
    // Zero or negative values are ignored and the previous delay is kept.
    if(noticeDuration>0) {
			this.noticeDuration = noticeDuration;
		}
	}
	/**
	 * 设置公告文字进入动画时长
	 *
	 * @param animationDuration 时长 毫秒
	 */
	public void setAnimationDuration(long animationDuration) {
		// Non-positive durations are ignored, and an animation set to null through a setter is
		// skipped.
		if(animationDuration>0) {
			if (enterAnimation != null) {
				enterAnimation.setDuration(animationDuration);
			}
			if (exitAnimation != null) {
				exitAnimation.setDuration(animationDuration);
			}
		}
	}
	/**
	 * 进入动画
	 * @param enterAnimation
	 */
	public void setEnterAnimation(AnimationSet enterAnimation) {
		// Passing null turns this animation off, because AutoScrollTask checks for null before
		// starting it.
		this.enterAnimation = enterAnimation;
	}

	/**
	 * 退出动画
	 * @param exitAnimation
	 */
	public void setExitAnimation(AnimationSet exitAnimation) {
		this.exitAnimation = exitAnimation;
	}

	/**
	 * 设置公告列表
	 * @param notices
	 */
	public void setNoticeList(List<String> notices) {
		// A null or empty list is ignored, leaving the current notices and scrolling as they were.
		if (notices == null || notices.size() ==0) {
   return;
		}
		// Scrolling stops before the views are cleared so a pending switch cannot index into the
		// list while it is rebuilt.
		stopScrolling();
		removeAllViews();
		if (noticeViews ==null) {
			noticeViews =new ArrayList<>();
		}
		else {
			noticeViews.clear();
		}
		for (int i=0; i < notices.size(); i++){
			TextView textView = createNoticeView(notices.get(i));
			// Without a textSize attribute each view gets 13 in the default sp unit; with one,
			// createNoticeView has already set it in pixels.
			if (textSize <= 0) {
				textView.setTextSize(13);
			}
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setTextColor(textColor);
			noticeViews.add(textView);
			addView(textView);
		}
		currentIndex=0;
		// Every view starts GONE in createNoticeView, so only the first one shows until the first
		// switch.
		noticeViews.get(0).setVisibility(VISIBLE);
		// The first switch happens noticeDuration later, not immediately.
		startScrolling();
	}

	/**
	 * 创建NoticeView
	 */
	private TextView createNoticeView(String text) {
		if (layoutParams ==null) {
			// One LayoutParams instance is created once and shared by every notice view.
			layoutParams =new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.gravity =Gravity.CENTER_VERTICAL;
		}
		TextView textView = new TextView(getContext());
		textView.setLayoutParams(layoutParams);
		textView.setSingleLine(); //设置单行显示
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setVisibility(GONE);
		textView.setText(text);
		if (textSize > 0) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);//文字大小
		}
		return textView;
	}

	/**
	 * 初始化退出动画
	 */
	private void initExitAnimation() {
		exitAnimation =new AnimationSet(false);
		// Moves up by one full height of the view while fading out.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0F
		);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
		exitAnimation.addAnimation(translateAnimation);
		exitAnimation.addAnimation(alphaAnimation);
		exitAnimation.setDuration(2000);
	}


	/**
	 * 初始化进入动画
	 */
	private void initEnterAnimation() {
		enterAnimation =new AnimationSet(false);
		// Slides in from one height of the view below its place while fading in.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0F,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0F
		);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		enterAnimation.addAnimation(translateAnimation);
		enterAnimation.addAnimation(alphaAnimation);
		enterAnimation.setDuration(2000);
	}


	/**
	 * 返回当前String列表
	 */
	public List<String> getmNoticeList() {
		// Returns a fresh list of the displayed texts, or null rather than an empty list when no
		// notices are set.
		List<String> list = new ArrayList<>();
		if (noticeViews != null && noticeViews.size() > 0) {
			for (int i=0;i < noticeViews.size(); i++){
				list.add(noticeViews.get(i).getText().toString());
			}
			return list;
		}
		return null;
	}

	/**
	 * 返回View是否处于滚动状态
	 */
	public boolean isRunning() {
		return running;
	}

	/**
	 * 停止滚动
	 */
	public void stopScrolling() {
		if (!running)return;
		if (scrollTask != null) {
			handler.removeCallbacks(scrollTask);
		}
		running = false;
	}

	/**
	 * 开始滚动
	 */
	public void startScrolling() {
		if (running) return;
		// The task is created once and reused; removing any queued copy before posting keeps this
		// method from stacking posts.
		if (scrollTask == null) {
			scrollTask = new AutoScrollTask();
		}
		else {
			handler.removeCallbacks(scrollTask);
		}
		handler.postDelayed(scrollTask, noticeDuration); // 重新开始倒计时
		running = true;
	}

	/**
	 * 自动滚动任务
	 */
	class AutoScrollTask implements Runnable {
		@Override
		public void run() {
			// Does nothing, and does not repost, if no list has been set.
			if (noticeViews != null) {
				TextView currentNotice = noticeViews.get(currentIndex);
				currentNotice.setVisibility(GONE);
				//添加动画
				if (exitAnimation !=null) {
					currentNotice.startAnimation(exitAnimation); // 退出动画
				}
				// Wraps around: with three notices the index goes 0, 1, 2, 0. With one notice the
				// same view is hidden and shown again with the enter animation.
				currentIndex++;
				if (currentIndex >= noticeViews.size()) {
					currentIndex = 0;
				}
				TextView nextNotice = noticeViews.get(currentIndex);
				nextNotice.setVisibility(VISIBLE);
				if (enterAnimation  != null) {
					nextNotice .startAnimation(enterAnimation );
				}
				// Reposting itself keeps the loop alive until stopScrolling or detach removes the
				// callback.
				handler.postDelayed(this, noticeDuration); // 继续倒计时
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 300 is a desired width in pixels; resolveSize clamps it to an AT_MOST limit or replaces
		// it with an EXACTLY width.
		int w = 300,h=0;
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {//NoticeView仅使用一行位置进行信息展示，所以当测量方式不是精确值时
			/*需要自行决定NoticeView的高度*/
			if (textSize > 0) {
				textPaint.setTextSize(textSize); //字体大小
				Paint.FontMetrics fr = textPaint.getFontMetrics();/*得到字体的属性*/
				// The full font extent, e.g. a top of -20 and a bottom of 5 give 25 pixels.
				h = (int) (fr.bottom - fr.top);/*得到字体高度*/
			}
		}
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h,heightMeasureSpec));
		/*重新设置NoticeView的尺寸*/
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Detaching removed the post but left running true, so reattaching restarts the countdown
		// from the start.
		if (running && scrollTask != null) {
			handler.removeCallbacks(scrollTask);
			handler.postDelayed(scrollTask, noticeDuration);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the post stops switches while the view is off-window without clearing running.
		if (scrollTask != null) {
			handler.removeCallbacks(scrollTask);
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {
		if (onItemClickListener !=null) {
			if (noticeViews != null && noticeViews.size() > 0) {
				// Reports the view visible at click time together with its index.
				onItemClickListener.onItemClick(noticeViews.get(currentIndex), currentIndex);
			}
		}

	}
}
