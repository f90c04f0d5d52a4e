/*
 * Gives fragments the same frame as BaseActivity, but every helper works against the fragment's
 * own view or its host. The padding flag resets in each onCreateView because a recreated view is a
 * fresh, unpadded tree. The padding itself is done by BaseActivity's static padStatusBar. Loading
 * calls are forwarded to the host and do nothing when the host is not a BaseActivity. Navigation
 * helpers check getContext() first, so calls made while detached are dropped.
 */
package com.dalmenex.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalmenex.R;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.DismissAnim;
import com.flyco.animation.ShowAnim;
import com.google.gson.Gson;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.io.Serializable;

/**
 * 框架层 Fragment 基类。
 * onCreateView inflates getLayoutResource() into mRootView and then runs onInitView. The title bar
 * views (see BaseActivity) are looked up in mRootView by initView(); the loading view is the
 * hosting BaseActivity's. The intent2Activity* methods put their extras as BaseActivity's do, and
 * the *Return / *OnResult forms start for a result delivered to this fragment.
 */
public abstract class BaseFragment extends RxFragment {

    protected int PAGE = 1;
    protected int SIZE = 10;
    /**
     * Unlike BaseActivity's static instance, each fragment creates its own Gson.
     */
    protected Gson gson = new Gson();
    protected View mRootView;
    protected BaseAnimatorSet mBasIn = new ShowAnim();
    protected BaseAnimatorSet mBasOut = new DismissAnim();

    // 标题栏
    protected View appbar;
    protected View ll_left_box;
    protected View ll_right_btn_box;
    protected TextView tvTitle;
    protected TextView tvBtn;
    protected ImageView ivBtn;

    /**
     * Tracks the current view, not the fragment, and is reset in onCreateView.
     */
    private boolean statusBarPadded;

    protected abstract int getLayoutResource();

    protected abstract void onInitView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutResource(), container, false);
        statusBarPadded = false;
        onInitView();
        return mRootView;
    }

    /**
     * Call from onInitView or later, once mRootView exists; before onCreateView the root is null
     * and this throws.
     */
    protected void initView() {
        appbar = mRootView.findViewById(R.id.appbar);
        ll_left_box = mRootView.findViewById(R.id.ll_left_box);
        ll_right_btn_box = mRootView.findViewById(R.id.ll_right_btn_box);
        tvTitle = mRootView.findViewById(R.id.tvTitle);
        tvBtn = mRootView.findViewById(R.id.tvBtn);
        ivBtn = mRootView.findViewById(R.id.ivBtn);
        if (ll_left_box != null) {
            // The back box finishes the whole host activity, not just this fragment; with no host
            // attached the tap does nothing.
            ll_left_box.setOnClickListener(v -> {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            });
        }
    }

    protected void setTvTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    protected void setTvBtn(String text) {
        if (tvBtn != null) {
            tvBtn.setText(text);
            tvBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like setTvBtn, setting an icon also makes the view visible.
     */
    protected void setIvBtnImg(int resId) {
        if (ivBtn != null) {
            ivBtn.setImageResource(resId);
            ivBtn.setVisibility(View.VISIBLE);
        }
    }

    public void showLoadingView() {
        // Forwards to the host so the fragment and its activity share one dialog; instanceof is
        // false for a null host, so a detached fragment does nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingView();
        }
    }

    public void hideLoadingView() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoadingView();
        }
    }

    /**
     * 标题栏（R.id.appbar）下移状态栏的高度，背景为主色；没有标题栏时整个页面下移
     */
    protected void setStatusBarPaddingWithPrimaryColor() {
        // requireContext throws when detached, so call this only while attached, typically from
        // onInitView.
        padStatusBar(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
    }

    protected void setStatusBarPaddingWithClearBackground() {
        padStatusBar(Color.TRANSPARENT);
    }

    private void padStatusBar(int color) {
        // Same rules as the activity version: appbar first, then R.id.appbar inside mRootView,
        // otherwise mRootView itself is padded.
        statusBarPadded = BaseActivity.padStatusBar(appbar, mRootView, color, statusBarPadded);
    }

    // ------------------------------------------------------------------ 页面跳转

    private Intent intent(Class<?> cls) {
        // requireContext would throw if detached; every caller checks getContext() first, so this
        // runs only while attached.
        return new Intent(requireContext(), cls);
    }

    public void intent2Activity(Class<?> cls) {
        if (getContext() != null) startActivity(intent(cls));
    }

    public void intent2Activity(Class<?> cls, int index) {
        if (getContext() != null) startActivity(intent(cls).putExtra("index", index));
    }

    /**
     * An id held in an Integer or Long goes to "index" as an int, like the int form.
     */
    public void intent2Activity(Class<?> cls, Number index) {
        // Delegates to the int form, which does the context check; a null Number throws before
        // that check is reached.
        intent2Activity(cls, index.intValue());
    }

    public void intent2Activity(Class<?> cls, Serializable bean) {
        if (getContext() != null) startActivity(intent(cls).putExtra("bean", bean));
    }

    public void intent2Activity(Class<?> cls, int index, Serializable bean) {
        if (getContext() != null) startActivity(intent(cls).putExtra("index", index).putExtra("bean", bean));
    }

    public void intent2Activity(Class<?> cls, Serializable bean, int type) {
        if (getContext() != null) startActivity(intent(cls).putExtra("bean", bean).putExtra("type", type));
    }

    public void intent2Activity(Class<?> cls, Serializable bean, int index, int type) {
        if (getContext() != null) startActivity(intent(cls).putExtra("bean", bean).putExtra("index", index).putExtra("type", type));
    }

    public void intent2ActivityReturn(Class<?> cls, int requestCode) {
        // Starting from the fragment routes the result to this fragment's onActivityResult.
        if (getContext() != null) startActivityForResult(intent(cls), requestCode);
    }

    public void intent2ActivityReturn(Class<?> cls, int index, int requestCode) {
        if (getContext() != null) startActivityForResult(intent(cls).putExtra("index", index), requestCode);
    }

    public void intent2ActivityReturn(Class<?> cls, Serializable bean, int requestCode) {
        if (getContext() != null) startActivityForResult(intent(cls).putExtra("bean", bean), requestCode);
    }

    public void intent2ActivityReturn(Class<?> cls, Serializable bean, int index, int requestCode) {
        if (getContext() != null) startActivityForResult(intent(cls).putExtra("bean", bean).putExtra("index", index), requestCode);
    }

    public void intent2ActivityReturn(Class<?> cls, int type, int requestCode, Serializable bean) {
        // Type comes before requestCode and the bean last, which keeps this signature apart from
        // (cls, bean, index, requestCode).
        if (getContext() != null) startActivityForResult(intent(cls).putExtra("type", type).putExtra("bean", bean), requestCode);
    }

    public void intent2ActivityReturn(Class<?> cls, Serializable bean, Serializable list, int requestCode) {
        if (getContext() != null) startActivityForResult(intent(cls).putExtra("bean", bean).putExtra("list", list), requestCode);
    }

    public void intent2ActivityOnResult(Class<?> cls, int requestCode) {
        if (getContext() != null) startActivityForResult(intent(cls), requestCode);
    }

    public void intent2ActivityOnResult(Class<?> cls, int requestCode, int type) {
        if (getContext() != null) startActivityForResult(intent(cls).putExtra("type", type), requestCode);
    }
}
