/*
 * Namespace interface with two empty sub-interfaces, both aliases of
 * BaseRecyclerAdapter.OnItemClickListener, so either can be passed to setOnItemClickListener.
 */
package com.dalmenex.utils.recycler;

/**
 * 列表条目点击回调的名字，都是 BaseRecyclerAdapter.OnItemClickListener。
 */
public interface RecyclerAdapter {
    interface OnItemClickListener<T> extends BaseRecyclerAdapter.OnItemClickListener<T> {
    }

    interface RecyclerItemClickListener<T> extends BaseRecyclerAdapter.OnItemClickListener<T> {
    }
}
