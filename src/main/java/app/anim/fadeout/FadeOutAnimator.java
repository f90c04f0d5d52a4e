/*
 * Fades a view out by animating its alpha from 1 to 0 over the inherited duration, using the
 * inherited animator set.
 */
package app.anim.fadeout;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class FadeOutAnimator extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1, 0).setDuration(duration)
        );
    }
}
