/*
 * A RadioGroup wired into AutoLayoutHelper. Children inflated from XML get
 * AutoRadioGroupLayoutParams, which carry auto-layout info parsed from the child's attributes.
 * onMeasure lets the helper adjust the children from that info before RadioGroup measures them.
 */
package com.dalmenex.utils.auto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.utils.AutoLayoutHelper;

public class AutoRadioGroup extends RadioGroup {
    private AutoLayoutHelper autoLayoutHelper = new AutoLayoutHelper(this);

    public static class AutoRadioGroupLayoutParams extends RadioGroup.LayoutParams
            implements AutoLayoutHelper.AutoLayoutParams
    {
        /**
         * Set only by the XML constructor; the width/height and copy constructors leave it null.
         */
        private AutoLayoutInfo autoLayoutInfo;

        public AutoRadioGroupLayoutParams(Context c, AttributeSet attrs)
        {
            super(c, attrs);
            autoLayoutInfo = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
        }

        @Override
        public AutoLayoutInfo getAutoLayoutInfo() {
            return autoLayoutInfo;
        }

        public AutoRadioGroupLayoutParams(int width, int height) {
            super(width, height);
        }

        public AutoRadioGroupLayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public AutoRadioGroupLayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

    }

    /**
     * Only delegates to RadioGroup's own layout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public AutoRadioGroup(Context context) {
        super(context);
    }

    public AutoRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called during inflation for each child, so the child's XML attributes become the info that
     * getAutoLayoutInfo returns to the helper.
     */
    @Override
    public AutoRadioGroupLayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new AutoRadioGroupLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Skipped in the editor preview. Adjusting comes first so the measure below sees the
        // adjusted children.
        if (!isInEditMode()) {
            autoLayoutHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
