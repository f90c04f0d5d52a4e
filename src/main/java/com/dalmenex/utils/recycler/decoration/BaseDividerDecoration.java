/*
 * Holds the spacing values and the optional solid-color divider drawable that every
 * layout-specific decoration reads. Subclasses compute item insets in getItemOffsets and paint
 * dividers in drawDividers, and DividerItemDecoration picks one subclass and forwards both calls
 * to it.
 */
package com.dalmenex.utils.recycler.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseDividerDecoration {

    /**
     * 水平间距
     **/
    protected int horizontalSpacing = 0;
    /**
     * 垂直间距
     **/
    protected int verticalSpacing = 0;
    /**
     * Drawable
     **/
    protected Drawable divider;

    public BaseDividerDecoration(int horizontalSpacing, int verticalSpacing, int dividerColor) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        // A color of 0 leaves divider null, and the grid and linear drawDividers check for that to
        // skip painting while the spacing offsets still apply.
        if (dividerColor != 0) {
            this.divider = new ColorDrawable(dividerColor);
        }
    }

    /**
     * 设置分割线宽度及居左、居右边距
     */
    abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);

    /**
     * 绘制分割线
     */
    abstract void drawDividers(Canvas canvas, RecyclerView parent, RecyclerView.State state);
}
