/*
 * Spaces and divides GridLayoutManager items so that the outer edges and the gaps between columns
 * and rows are all the same width. getItemOffsets splits each row's total horizontal spacing
 * across its columns. drawDividers then reads those decoration sizes back to place vertical bars
 * in the column gaps and horizontal bars in the row gaps. Both methods branch on orientation, and
 * the horizontal branch mirrors the vertical one with the axes swapped.
 */
package com.dalmenex.utils.recycler.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述:GridLayoutManager 的分割线处理
 */
public class GridDividerDecoration extends BaseDividerDecoration {

    public GridDividerDecoration(int horizontalSpacing, int verticalSpacing, int dividerDrawable) {
        super(horizontalSpacing, verticalSpacing, dividerDrawable);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // item position
        final int itemPosition = parent.getChildAdapterPosition(view);

        final int layoutParamsSpanSize = params.getSpanSize();
        final int spanCount = layoutManager.getSpanCount();
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            // Rows are counted with getSpanGroupIndex. Only row 0 gets top spacing, while every
            // row gets bottom spacing, so the gap between rows is a single verticalSpacing.
            int spanIndex = layoutManager.getSpanSizeLookup().getSpanGroupIndex(itemPosition, spanCount);
            if (spanIndex == 0) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;

            // A full-width item takes the whole spacing on both sides.
            if (layoutParamsSpanSize == spanCount) {
                outRect.left = outRect.right = horizontalSpacing;
            } else {
                // Each item's left and right insets add up to spacing*(spanCount+1)/spanCount,
                // which keeps the columns the same width. For example, with spacing 30 and
                // spanCount 3, index 0 gets 30/10, index 1 gets 20/20 and index 2 gets 10/30, so
                // every edge and gap is 30.
                final float val = (float) (spanCount - params.getSpanIndex());
                outRect.left = (int) (horizontalSpacing * (val / spanCount));
                outRect.right = (int) ((float) horizontalSpacing * (spanCount + 1) / spanCount - outRect.left);
            }
        } else {
            // Horizontal orientation: rows become columns. Column 0 gets left spacing, and every
            // column gets right spacing.
            int spanIndex = layoutManager.getSpanSizeLookup().getSpanGroupIndex(itemPosition, spanCount);
            if (spanIndex == 0) {
                outRect.left = horizontalSpacing;
            }
            outRect.right = horizontalSpacing;

            if (layoutParamsSpanSize == spanCount) {
                outRect.top = outRect.bottom = verticalSpacing;
            } else {
                final float val = (float) (spanCount - params.getSpanIndex());
                outRect.top = (int) (verticalSpacing * (val / spanCount));
                outRect.bottom = (int) ((float) verticalSpacing * (spanCount + 1) / spanCount - outRect.top);
            }
        }
    }

    @Override
    public void drawDividers(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        // Nothing is drawn when no divider color was given or when no children are laid out.
        if (divider != null && layoutManager.getChildCount() != 0) {
            final int spanCount = layoutManager.getSpanCount();
            final int childCount = parent.getChildCount();

            if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    // The left and right decorations sum to about spacing*(spanCount+1)/spanCount,
                    // so this expression is about 1 plus rounding error, and dx is a sub-pixel
                    // shift. For example, with 30 and 3 the sum is 40, which gives 30+1-30 = 1 and
                    // a dx of 0.5.
                    final float left = (float) (layoutManager.getLeftDecorationWidth(child) + layoutManager.getRightDecorationWidth(child)) * spanCount / (spanCount + 1) + 1 - horizontalSpacing;
                    final float dx = left / 2;
                    // The bottom decoration equals verticalSpacing, so top is 1, and the integer
                    // division leaves dy at 0.
                    final int top = layoutManager.getBottomDecorationHeight(child) + 1 - verticalSpacing;
                    final float dy = top / 2;

                    final int childAdapterPosition = parent.getChildAdapterPosition(child);
                    final int layoutParamsSpanSize = spanSizeLookup.getSpanSize(childAdapterPosition);
                    final int layoutParamsSpanIndex = spanSizeLookup.getSpanIndex(
                            childAdapterPosition, layoutManager.getSpanCount());
                    final boolean firstLine = layoutManager.getSpanSizeLookup().getSpanGroupIndex(childAdapterPosition, spanCount) == 0;
                    // Outside the first row, only the item in span 0 draws a full-width bar that
                    // fills the verticalSpacing gap above its row. This way each row gap is
                    // painted once.
                    if (!firstLine && layoutParamsSpanIndex == 0) {
                        final int left1 = layoutManager.getLeftDecorationWidth(child);
                        final int right = parent.getWidth() - layoutManager.getLeftDecorationWidth(child);
                        final int top1 = (int) (child.getTop() - dy);
                        divider.setBounds(left1, top1 - verticalSpacing, right, top1);
                        divider.draw(canvas);
                    }

                    // An item that does not end at the last column draws a vertical bar
                    // horizontalSpacing wide in the gap to its right. In the first row the bar
                    // starts at the child's top.
                    final boolean lastItem = layoutParamsSpanIndex + layoutParamsSpanSize == spanCount;
                    if (!lastItem) {
                        final int left2 = (int) (child.getRight() + dx);
                        final int right = horizontalSpacing + left2;
                        final int top2 = firstLine ? child.getTop() : (int) (child.getTop() - dy);
                        final int bottom = (int) (child.getBottom() + dy);
                        divider.setBounds(left2, top2, right, bottom);
                        divider.draw(canvas);
                    }
                }
            } else {
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    // The right decoration equals horizontalSpacing, so left is 1, and the integer
                    // division leaves dx at 0.
                    final int left = layoutManager.getRightDecorationWidth(child) + 1 - horizontalSpacing;
                    final float dx = left / 2;
                    final float top = (float) (layoutManager.getTopDecorationHeight(child) + layoutManager.getBottomDecorationHeight(child)) * spanCount / (spanCount + 1) - verticalSpacing;
                    final float dy = top / 2;

                    final int childAdapterPosition = parent.getChildAdapterPosition(child);
                    final int layoutParamsSpanSize = spanSizeLookup.getSpanSize(childAdapterPosition);
                    final int layoutParamsSpanIndex = spanSizeLookup.getSpanIndex(
                            childAdapterPosition, layoutManager.getSpanCount());
                    final boolean firstLine = layoutManager.getSpanSizeLookup().getSpanGroupIndex(childAdapterPosition, spanCount) == 0;
                    // The bar runs from horizontalSpacing left of left1 up to left1, filling the
                    // gap before this column, and spans the height between the top decoration
                    // margins.
                    if (!firstLine && layoutParamsSpanIndex == 0) {
                        final int left1 = (int) (child.getLeft() - dx);
                        final int right = left1 - horizontalSpacing;
                        final int top2 = layoutManager.getTopDecorationHeight(child);
                        final int bottom = parent.getHeight() - layoutManager.getTopDecorationHeight(child);
                        divider.setBounds(right, top2, left1, bottom);
                        divider.draw(canvas);
                    }

                    // An item that does not end at the last span draws a horizontal bar
                    // verticalSpacing tall just below itself.
                    final boolean lastItem = layoutParamsSpanIndex + layoutParamsSpanSize == spanCount;
                    if (!lastItem) {
                        final int left2 = firstLine ? child.getLeft() : (int) (child.getLeft() - dx);
                        final int right2 = (int) (child.getRight() + dx);
                        final int top3 = (int) (child.getBottom() + dy);
                        final int bottom = top3 + verticalSpacing;

                        divider.setBounds(left2, top3, right2, bottom);
                        divider.draw(canvas);
                    }
                }
            }
        }
    }
}
