/*
 * Computes item spacing for StaggeredGridLayoutManager with the same column-splitting rule as the
 * grid helper. Because the staggered layout has no row lookup, the row index comes from
 * getGroupIndex. That method simulates filling rows as if every earlier item had the current
 * item's span size. drawDividers is empty, so only spacing is applied here and no divider is
 * drawn.
 */
package com.dalmenex.utils.recycler.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 描述:StaggeredGridLayoutManager 的分割线处理
 */
public class StaggeredDividerDecoration extends BaseDividerDecoration {

    public StaggeredDividerDecoration(int horizontalSpacing, int verticalSpacing, int dividerDrawable) {
        super(horizontalSpacing, verticalSpacing, dividerDrawable);
    }

    @Override
    void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // item position
        final int itemPosition = parent.getChildAdapterPosition(view);
        final int spanCount = layoutManager.getSpanCount();
        // A full-span item is counted as spanCount wide and any other item as 1. With spanCount 2,
        // a non-full item at position 0 is in row 0, and one at position 3 is in row 1.
        final int spanIndex = getGroupIndex(itemPosition, spanCount,
                params.isFullSpan() ? layoutManager.getSpanCount() : 1);

        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            if (spanIndex == 0) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;

            // A full-span item gets the whole spacing on both sides. Otherwise the grid formula
            // spreads spacing*(spanCount+1)/spanCount over the item's two sides, based on the
            // column it was placed in.
            if (params.isFullSpan()) {
                outRect.left = outRect.right = horizontalSpacing;
            } else {
                final float val = (float) (spanCount - params.getSpanIndex());
                outRect.left = (int) (horizontalSpacing * (val / spanCount));
                outRect.right = (int) ((float) horizontalSpacing * (spanCount + 1) / spanCount - outRect.left);
            }
        } else {
            if (spanIndex == 0) {
                outRect.left = horizontalSpacing;
            }
            outRect.right = horizontalSpacing;

            if (params.isFullSpan()) {
                outRect.top = outRect.bottom = verticalSpacing;
            } else {
                final float val = (float) (spanCount - params.getSpanIndex());
                outRect.top = (int) (verticalSpacing * (val / spanCount));
                outRect.bottom = (int) ((float) verticalSpacing * (spanCount + 1) / spanCount - outRect.top);
            }
        }
    }

    /**
     * Left empty, so a divider color has no visible effect with a staggered layout.
     */
    @Override
    void drawDividers(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    }

    /**
     * 按目前填充的进行排列，计算当前的index
     *
     * @param position  当前的位置
     * @param spanCount 总的行数
     * @param spanSize  当前的跨列数
     */
    public int getGroupIndex(int position, int spanCount, int spanSize) {
        // Walks through the positions before this one, adding spanSize for each. A row that fills
        // exactly advances groupIndex and resets the running total, while an overflow advances
        // groupIndex and starts the new row with that item's spanSize.
        int spanCountTemp = 0;
        int groupIndex = 0;
        for (int i = 0; i < position; i++) {
            spanCountTemp += spanSize;
            if (spanCountTemp == spanCount) {
                groupIndex++;
                spanCountTemp = 0;
            } else if (spanCountTemp > spanCount) {
                groupIndex++;
                spanCountTemp = spanSize;
            }
        }
        // If the current item does not fit in what remains of the row, it starts the next one. For
        // example, with spanCount 3, spanSize 1 and position 4, the running total ends at 1, and
        // 1+1 fits, so the item stays in row 1.
        if (spanCountTemp + spanSize > spanCount) {
            groupIndex++;
        }
        return groupIndex;
    }
}
