/*
 * Switches a FrameLayout between its own content and a state panel. Every child added through
 * addView is recorded as content, except the panel itself, which ensureStateView creates on first
 * use. showLoading, showEmpty and showError all go through showState, which hides the content,
 * shows the panel and sets each part. showContent hides the panel and shows the content again.
 * Text parts given empty text are hidden, so each state shows only what it was given.
 */
package com.dalmenex.utils.viewtype;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页的状态容器：布局中写在里面的子 View 为内容；另可显示加载中、空数据（图、标题、说明）、
 * 加载失败（图、标题、说明、重试按钮）三种状态，显示状态时隐藏内容。
 */
public class ProgressActivity extends FrameLayout {
    private final List<View> contentViews = new ArrayList<>();
    private LinearLayout stateView;
    private ProgressBar progressBar;
    private ImageView ivState;
    private TextView tvTitle, tvContent;
    private Button btnState;

    public ProgressActivity(Context context) {
        super(context);
    }

    public ProgressActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressActivity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // ViewGroup's shorter addView overloads end up here; the panel is left out, and
        // ensureStateView adds it through super.addView, so it never lands in contentViews.
        if (child != stateView) contentViews.add(child);
    }

    private void ensureStateView() {
        // Built once; later calls reuse the same views, so values such as the button listener last
        // until they are overwritten.
        if (stateView != null) return;
        Context c = getContext();
        stateView = new LinearLayout(c);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(c);
        ivState = new ImageView(c);
        tvTitle = new TextView(c);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTitle.setGravity(Gravity.CENTER);
        tvContent = new TextView(c);
        tvContent.setTextColor(Color.parseColor("#999999"));
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvContent.setGravity(Gravity.CENTER);
        btnState = new Button(c);
        stateView.addView(progressBar);
        stateView.addView(ivState);
        stateView.addView(tvTitle);
        stateView.addView(tvContent);
        stateView.addView(btnState, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Added last and at full size, so it draws above the content children of the FrameLayout.
        super.addView(stateView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void setContentVisible(boolean visible) {
        for (View v : contentViews) v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showState(boolean loading, Drawable image, String title, String content, String button, View.OnClickListener listener) {
        ensureStateView();
        // Content is set GONE rather than just covered, so it takes no space and gets no touches
        // while a state shows.
        setContentVisible(false);
        stateView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        ivState.setImageDrawable(image);
        // A null image hides the icon instead of leaving an empty gap.
        ivState.setVisibility(image == null ? View.GONE : View.VISIBLE);
        setText(tvTitle, title);
        setText(tvContent, content);
        setText(btnState, button);
        // The loading and empty states pass null, which also clears a listener left over from an
        // earlier error.
        btnState.setOnClickListener(listener);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        // Null and empty text both count as empty and hide the view.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void showContent() {
        // Before any state has been shown the panel does not exist, so only the content visibility
        // changes.
        if (stateView != null) stateView.setVisibility(View.GONE);
        setContentVisible(true);
    }

    public void showLoading() {
        showState(true, null, null, null, null, null);
    }

    public void showEmpty(Drawable image, String title, String content) {
        showState(false, image, title, content, null, null);
    }

    public void showError(Drawable image, String title, String content, String button, View.OnClickListener listener) {
        showState(false, image, title, content, button, listener);
    }

    /** 空数据状态下的标题 */
    public void setTitle(String title) {
        ensureStateView();
        // Builds the panel if needed but neither shows it nor hides the content; the title appears
        // only once a state or updateEmptyView makes the panel visible.
        setText(tvTitle, title);
    }

    public void hideEmptyButton() {
        // Does nothing before the panel is built; a later showState sets the button's visibility
        // again from its text.
        if (btnState != null) btnState.setVisibility(View.GONE);
    }

    /** 保持空数据状态显示（内容隐藏） */
    public void updateEmptyView() {
        ensureStateView();
        setContentVisible(false);
        // Keeps whatever image and text the panel already holds and only stops the spinner; before
        // any showEmpty, the panel may be blank apart from a title set by setTitle.
        progressBar.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
    }

    public void updateEmptyState() {
        // Same as updateEmptyView, as are showEmptyView and refreshEmptyView.
        updateEmptyView();
    }

    public void showEmptyView() {
        updateEmptyView();
    }

    public void refreshEmptyView() {
        updateEmptyView();
    }
}
