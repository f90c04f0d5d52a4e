// Stand-in for FlycoDialog's animation base (com.flyco.animation), which the registry does not serve.
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/** Subclasses fill animatorSet in setAnimation(view); playOn runs it on a view. */
public abstract class BaseAnimatorSet {
    protected AnimatorSet animatorSet = new AnimatorSet();
    protected long duration = 500;
    private Animator.AnimatorListener listener;

    public abstract void setAnimation(View view);

    public BaseAnimatorSet duration(long duration) {
        this.duration = duration;
        return this;
    }

    public BaseAnimatorSet listener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void playOn(View view) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }
}
