package com.dalmenex.utils.listener;

/**
 * 列表条目删除回调，position 为条目位置。
 */
public interface OnDeleteListener {
    void onDelete(int position);
}
