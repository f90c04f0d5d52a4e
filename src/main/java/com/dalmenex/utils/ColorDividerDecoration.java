/*
 * Adds solid dividers to a RecyclerView, either under each item or to its right. getItemOffsets
 * reserves size pixels of space and onDraw paints that same strip in the colour.
 */
package com.dalmenex.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 纯色分隔线：orientation 为 0 时是条目下方的横线，否则是条目右侧的竖线；size 为像素，color 为颜色值。
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {
    private final boolean horizontalLine;
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorDividerDecoration(Context context, int orientation, int size, int color) {
        // Only 0 gives horizontal lines. Every other orientation value draws vertical lines.
        this.horizontalLine = orientation == 0;
        this.size = size;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The gap is reserved below or to the right of every child, the same strip onDraw fills.
        if (horizontalLine) outRect.set(0, 0, 0, size);
        else outRect.set(0, 0, size, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are drawn, so dividers follow scrolling as views are laid out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (horizontalLine)
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
            else
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
        }
    }
}
