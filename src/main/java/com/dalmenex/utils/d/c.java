package com.dalmenex.utils.d;

/**
 * 列表条目删除回调，position 为条目位置。
 */
public interface c {
    void onDelete(int position);
}
