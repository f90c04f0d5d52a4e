/*
 * Namespace interface holding one empty alias of BaseRecyclerAdapter.OnItemClickListener, so it
 * can be passed to setOnItemClickListener.
 */
package com.dalmenex.utils.recycler;

/**
 * 列表条目点击回调的名字，即 BaseRecyclerAdapter.OnItemClickListener。
 */
public interface MultiItemTypeAdapter {
    interface OnItemClickListener<T> extends BaseRecyclerAdapter.OnItemClickListener<T> {
    }
}
