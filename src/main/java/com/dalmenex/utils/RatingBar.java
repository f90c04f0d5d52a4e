/*
 * Exposes setRating and getRating under the names setStar and getStarStep.
 */
package com.dalmenex.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 星级评分条：5 颗星，半星步进；不可点击时只显示。
 */
public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
        // setStepSize derives the maximum from the current star count (5 / 0.5 = 10 half-steps),
        // so it must follow setNumStars; setStar(3.7f) then rounds 3.7 × 2 = 7.4 to 7 half-steps,
        // which is 3.5.
        setStepSize(0.5f);
    }

    public void setStar(float star) {
        setRating(star);
    }

    public float getStarStep() {
        return getRating();
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Ties clickability to indicator mode: false makes the bar display-only, and true lets the
        // user change the rating.
        setIsIndicator(!clickable);
    }
}
