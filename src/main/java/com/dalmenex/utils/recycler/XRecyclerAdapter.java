/*
 * Gives XRecyclerView lists their own adapter type and click-listener type, which add nothing to
 * BaseRecyclerAdapter; construction passes straight through to it.
 */
package com.dalmenex.utils.recycler;

import android.content.Context;

import java.util.List;

/**
 * 放进 XRecyclerView 的列表 Adapter，行为同 BaseRecyclerAdapter。
 */
public abstract class XRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {
    public XRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    public interface OnItemClickListener<T> extends BaseRecyclerAdapter.OnItemClickListener<T> {
    }
}
