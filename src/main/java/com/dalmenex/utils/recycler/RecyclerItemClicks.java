/*
 * Namespace interface with one empty alias of BaseRecyclerAdapter.OnItemClickListener, accepted by
 * setOnItemClickListener.
 */
package com.dalmenex.utils.recycler;

/**
 * 列表条目点击回调的名字，即 BaseRecyclerAdapter.OnItemClickListener。
 */
public interface RecyclerItemClicks {
    interface RecyclerItemClickListener<T> extends BaseRecyclerAdapter.OnItemClickListener<T> {
    }
}
