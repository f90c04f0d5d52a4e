/*
 * Spaces and divides LinearLayoutManager items in either orientation. getItemOffsets puts the
 * spacing before every item and after the last one. drawDividers paints a bar in each gap between
 * adjacent visible children, inset by the side spacing.
 */
package com.dalmenex.utils.recycler.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述:LinearLayoutManager 的分割线处理
 */
public class LinearDividerDecoration extends BaseDividerDecoration {

    public LinearDividerDecoration(int horizontalSpacing, int verticalSpacing, int dividerDrawable) {
        super(horizontalSpacing, verticalSpacing, dividerDrawable);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            // Every item gets top spacing, and only the last one also gets bottom spacing. With 3
            // items and spacing 8, that gives 8 above the list, 8 between each pair of items and 8
            // below the list.
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.bottom = verticalSpacing;
            }
            outRect.top = verticalSpacing;

            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing;
        } else {
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.right = horizontalSpacing;
            }
            // The horizontal mirror of the above: every item gets left spacing, the last one gets
            // right spacing, and all items get top and bottom spacing.
            outRect.top = outRect.bottom = verticalSpacing;
            outRect.left = horizontalSpacing;
        }
    }

    @Override
    public void drawDividers(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (divider != null && layoutManager.getChildCount() != 0) {
            final int childCount = parent.getChildCount();
            if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
                // The loop stops before the last child, so no bar is drawn after the final visible
                // item.
                for (int i = 0; i < childCount - 1; i++) {
                    final View child = parent.getChildAt(i);
                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The top decoration equals verticalSpacing, so top is 1, and the integer
                    // division leaves dy at 0. The bar therefore sits right below the child, in
                    // the next item's top inset.
                    final int top = layoutManager.getTopDecorationHeight(child) + 1 - verticalSpacing;
                    final float dy = top / 2;

                    final int left = layoutManager.getLeftDecorationWidth(child);
                    // The left and right decorations are both horizontalSpacing, so subtracting
                    // the left width from the width mirrors the left margin.
                    final int right = parent.getWidth() - layoutManager.getLeftDecorationWidth(child);
                    final int top2 = (int) (child.getBottom() + dy);
                    final int bottom = top2 + verticalSpacing;

                    divider.setBounds(left, top2, right, bottom);
                    divider.draw(canvas);
                }
            } else {
                for (int i = 0; i < childCount - 1; i++) {
                    final View child = parent.getChildAt(i);
                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The left decoration equals horizontalSpacing, so left is 1 and dx is 0. The
                    // bar fills the next item's left inset and spans the height between the top
                    // and bottom margins.
                    final int left = layoutManager.getLeftDecorationWidth(child) + 1 - horizontalSpacing;
                    final float dx = left / 2;
                    final int left1 = (int) (child.getRight() + dx);
                    final int right = left1 + horizontalSpacing;

                    final int top = layoutManager.getTopDecorationHeight(child);
                    final int bottom = parent.getHeight() - layoutManager.getTopDecorationHeight(child);

                    divider.setBounds(left1, top, right, bottom);
                    divider.draw(canvas);
                }
            }
        }
    }
}
