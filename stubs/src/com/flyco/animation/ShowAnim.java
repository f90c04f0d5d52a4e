// Stand-in for FlycoDialog's animations (com.flyco.animation), which the registry does not serve.
package com.flyco.animation;

import android.animation.ObjectAnimator;
import android.view.View;

/** Show animation: fades in while growing from 80% to full size. */
public class ShowAnim extends BaseAnimatorSet {
    public ShowAnim() {
        duration = 300;
    }

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration),
                ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1).setDuration(duration),
                ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1).setDuration(duration));
    }
}
