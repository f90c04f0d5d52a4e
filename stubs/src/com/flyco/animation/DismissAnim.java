// Stand-in for FlycoDialog's animations (com.flyco.animation), which the registry does not serve.
package com.flyco.animation;

import android.animation.ObjectAnimator;
import android.view.View;

/** Dismiss animation: fades out while shrinking to 80%. */
public class DismissAnim extends BaseAnimatorSet {
    public DismissAnim() {
        duration = 250;
    }

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1, 0).setDuration(duration),
                ObjectAnimator.ofFloat(view, "scaleX", 1, 0.8f).setDuration(duration),
                ObjectAnimator.ofFloat(view, "scaleY", 1, 0.8f).setDuration(duration));
    }
}
