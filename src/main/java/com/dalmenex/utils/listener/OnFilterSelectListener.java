package com.dalmenex.utils.listener;

/**
 * 下拉筛选栏选中回调：column 为第几列筛选，position 为该列中选中的行。
 */
public interface OnFilterSelectListener {
    void onTwo(int column, int position);
}
