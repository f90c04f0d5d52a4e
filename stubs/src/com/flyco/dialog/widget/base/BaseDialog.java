// Stand-in for FlycoDialog (com.flyco.dialog), which the registry does not serve.
package com.flyco.dialog.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

/**
 * A Dialog whose content comes from onCreateView, sized to a share of the screen width
 * (widthScale), with optional show and dismiss animations played on the content view.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context mContext;
    protected DisplayMetrics mDisplayMetrics;
    private float widthScale = 1f;
    private BaseAnimatorSet showAnim, dismissAnim;
    private View content;
    private boolean dismissing;
    /** The content view, once created (the library's wrapper around it). */
    protected View mLlControlHeight;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Builds the content view; called once, on first show. */
    public abstract View onCreateView();

    /** Called before each show, after the view exists. */
    public abstract void setUiBeforShow();

    /** Called once with the view from onCreateView. */
    public void onViewCreated(View view) {
    }

    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        this.widthScale = widthScale;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
        return (T) this;
    }

    /** Gravity of the window, e.g. Gravity.BOTTOM for sheets. */
    protected int windowGravity() {
        return android.view.Gravity.CENTER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = onCreateView();
        mLlControlHeight = content;
        setContentView(content);
        onViewCreated(content);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(windowGravity());
        window.setLayout((int) (mDisplayMetrics.widthPixels * widthScale), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        content.setAlpha(1f);
        content.setScaleX(1f);
        content.setScaleY(1f);
        content.setTranslationX(0f);
        content.setTranslationY(0f);
        if (showAnim != null) {
            showAnim.listener(null).playOn(content);
        }
    }

    /** Plays the dismiss animation first, when one is set. */
    @Override
    public void dismiss() {
        if (dismissing) {
            return;
        }
        if (dismissAnim == null || content == null || !isShowing()) {
            super.dismiss();
            return;
        }
        dismissing = true;
        dismissAnim.listener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismissing = false;
                BaseDialog.super.dismiss();
            }
        }).playOn(content);
    }

    /** Shakes the content sideways, to draw attention to a wrong input. */
    public void showHD() {
        if (content != null) {
            float d = 10 * mDisplayMetrics.density;
            ObjectAnimator.ofFloat(content, "translationX", 0, d, -d, d * 0.6f, -d * 0.6f, d * 0.3f, -d * 0.3f, 0)
                    .setDuration(500).start();
        }
    }

    protected int dp(float dp) {
        return (int) (dp * mDisplayMetrics.density + 0.5f);
    }
}
