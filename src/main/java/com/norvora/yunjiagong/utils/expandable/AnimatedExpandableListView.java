/*
 * An ExpandableListView that can open a group and fade its visible children in.
 * expandGroupWithAnimation expands the group, then posts a fade on each child view on screen.
 * Collapsing is not animated. The nested adapter class makes getChildView and getChildrenCount
 * final and routes them to the "real" methods subclasses provide.
 */
package com.norvora.yunjiagong.utils.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups can be opened with the children fading in. Its adapter
 * supplies the "real" children through getRealChildView/getRealChildrenCount.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    /**
     * Each fade-in lasts 300 ms.
     */
    private static final long ANIMATION_DURATION = 300;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean expandGroupWithAnimation(int groupPos) {
        // The result says whether the group's expanded state changed.
        boolean expanded = expandGroup(groupPos);
        // The flat list position of the group header; its children follow it directly.
        final int flatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));
        // With no adapter the count is 0 and nothing fades.
        final int count = getExpandableListAdapter() == null ? 0 : getExpandableListAdapter().getChildrenCount(groupPos);
        // Posted so the fade starts after the list has laid out the new child rows.
        post(() -> {
            for (int i = 1; i <= count; i++) {
                // getChildAt takes an index among visible rows. With flatPos 5 and first visible
                // position 3, child 1 is at index 5 + 1 - 3 = 3.
                View child = getChildAt(flatPos + i - getFirstVisiblePosition());
                // Children off screen give null and are skipped.
                if (child != null) {
                    AlphaAnimation fade = new AlphaAnimation(0f, 1f);
                    fade.setDuration(ANIMATION_DURATION);
                    child.startAnimation(fade);
                }
            }
        });
        return expanded;
    }

    public boolean collapseGroupWithAnimation(int groupPos) {
        return collapseGroup(groupPos);
    }

    /**
     * Adapter for this list: subclasses give the children through the "real" methods.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Final, so every child view comes from getRealChildView.
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
