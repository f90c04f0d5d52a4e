/*
 * Gives a RecyclerView spacing between items and optional colored dividers by delegating to a
 * helper that matches the attached layout manager. The helper is built on first use, in either
 * getItemOffsets or onDraw, and is then reused for both calls. The spacing and color values are
 * handed to the helper's constructor.
 */
package com.dalmenex.utils.recycler.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    private BaseDividerDecoration delegate;
    /**
     * Stays 0 when the two-argument constructor is used, which means no divider drawable is
     * created and only spacing is applied.
     */
    private int dividerColor;

    /**
     * @param horizontalSpacing 水平宽度
     * @param verticalSpacing   垂直宽度
     */
    public DividerItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * @param horizontalSpacing 水平宽度
     * @param verticalSpacing   垂直宽度
     * @param dividerColor      颜色
     */
    public DividerItemDecoration(int horizontalSpacing, int verticalSpacing, int dividerColor) {
        this(horizontalSpacing, verticalSpacing);
        this.dividerColor = dividerColor;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The delegate is created once from whichever layout manager is attached at the first call
        // and is reused afterwards.
        if (delegate == null)
            delegate = createDecoration(parent.getLayoutManager());
        delegate.getItemOffsets(outRect, view, parent, state);
    }

    private BaseDividerDecoration createDecoration(RecyclerView.LayoutManager layoutManager) {
        // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested before
        // falling through to the linear helper. Any other layout manager gets the linear helper,
        // which casts it to LinearLayoutManager.
        if (layoutManager instanceof GridLayoutManager) {
            return new GridDividerDecoration(horizontalSpacing, verticalSpacing, dividerColor);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return new StaggeredDividerDecoration(horizontalSpacing, verticalSpacing, dividerColor);
        } else {
            return new LinearDividerDecoration(horizontalSpacing, verticalSpacing, dividerColor);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // onDraw may run before any offsets were requested, so it performs the same lazy creation.
        if (delegate == null)
            delegate = createDecoration(parent.getLayoutManager());
        delegate.drawDividers(canvas, parent, state);

        super.onDraw(canvas, parent, state);
    }
}
