/*
 * Fades a view in by animating its alpha from 0 to 1 over the inherited duration, using the
 * inherited animator set.
 */
package app.anim.fadein;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class FadeInAnimator extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration)
        );
    }
}
