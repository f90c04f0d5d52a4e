/*
 * Adds nothing to BaseRecyclerAdapter: subclasses override convert(BaseViewHolder ...) and receive
 * the BaseViewHolder items made by the default createHolder.
 */
package com.dalmenex.utils.recycler;

import android.content.Context;

import java.util.List;

/**
 * 以 BaseViewHolder 绑定条目的列表 Adapter，同 BaseRecyclerAdapter。
 */
public abstract class BaseAdapter<T> extends BaseRecyclerAdapter<T> {
    public BaseAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
