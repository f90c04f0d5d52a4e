package com.norvora.yunjiagong.utils.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical list that lays out every row at once (no scrolling, no recycling), so it can sit
 * inside another list. Rows are inflated from the adapter's item layout and bound by it.
 */
public class NestFullListView extends LinearLayout {
    private NestFullListViewAdapter<?> adapter;

    public NestFullListView(Context context) {
        this(context, null);
    }

    public NestFullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(NestFullListViewAdapter<?> adapter) {
        this.adapter = adapter;
        updateUI();
    }

    public void updateUI() {
        removeAllViews();
        if (adapter == null || adapter.getDatas() == null) {
            return;
        }
        for (int i = 0; i < adapter.getDatas().size(); i++) {
            View row = LayoutInflater.from(getContext()).inflate(adapter.getItemLayoutId(), this, false);
            adapter.onBind(i, new NestFullViewHolder(getContext(), row));
            addView(row);
        }
    }
}
