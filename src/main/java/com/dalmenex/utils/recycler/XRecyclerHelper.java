/*
 * Sets layout managers on RecyclerViews through one shared instance. Vertical and horizontal lists
 * go through the private setup, which builds a LinearLayoutManager with the given orientation.
 * Grids get a GridLayoutManager with GRID_SPAN columns. The helper keeps no state beyond the
 * singleton, so calls can repeat, and each call replaces the view's current layout manager. Most
 * public methods are further names that end in the vertical linear setup.
 */
package com.dalmenex.utils.recycler;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表（XRecyclerView 或 RecyclerView）的布局设置。刷新、加载更多与分页（PAGE/SIZE）由各页面自己处理。
 */
public class XRecyclerHelper {
    /** 图片网格的列数 */
    public static final int GRID_SPAN = 3;
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final XRecyclerHelper INSTANCE = new XRecyclerHelper();

    public static XRecyclerHelper getInstance() {
        return INSTANCE;
    }

    /** 纵向线性列表 */
    public void setupLinearLayout(Context context, RecyclerView recyclerView) {
        setup(context, recyclerView, RecyclerView.VERTICAL);
    }

    public void setupVerticalLinear(Context context, RecyclerView recyclerView) {
        setup(context, recyclerView, RecyclerView.VERTICAL);
    }

    public void setupHorizontalLinear(Context context, RecyclerView recyclerView) {
        setup(context, recyclerView, RecyclerView.HORIZONTAL);
    }

    public void setupGridLayout(Context context, RecyclerView recyclerView) {
        // With GRID_SPAN at 3, items fill rows of three, so the fourth item starts the second row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, GRID_SPAN));
    }

    // 以下为同一设置（纵向线性）的其他名字

    public void setup(Context context, RecyclerView recyclerView) {
        setupLinearLayout(context, recyclerView);
    }

    public void init(Context context, RecyclerView recyclerView) {
        setupLinearLayout(context, recyclerView);
    }

    public void initXRecyclerView(Context context, RecyclerView recyclerView) {
        setupLinearLayout(context, recyclerView);
    }

    public void setupXRecyclerView(Context context, RecyclerView recyclerView) {
        setupLinearLayout(context, recyclerView);
    }

    public void initRecyclerView(Context context, RecyclerView recyclerView) {
        setupLinearLayout(context, recyclerView);
    }

    public void setupRecyclerView(Context context, RecyclerView recyclerView) {
        setupLinearLayout(context, recyclerView);
    }

    public void setLinearLayoutManager(Context context, RecyclerView recyclerView) {
        setupLinearLayout(context, recyclerView);
    }

    public void initLinearLayout(Context context, RecyclerView recyclerView) {
        setupLinearLayout(context, recyclerView);
    }

    public void initLinear(Context context, RecyclerView recyclerView) {
        setupLinearLayout(context, recyclerView);
    }

    /**
     * The one-argument LinearLayoutManager constructor gives a vertical manager, so VERTICAL
     * leaves it as it is and HORIZONTAL switches it to a side-scrolling row.
     */
    private void setup(Context context, RecyclerView recyclerView, int orientation) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(orientation);
        recyclerView.setLayoutManager(layoutManager);
    }
}
