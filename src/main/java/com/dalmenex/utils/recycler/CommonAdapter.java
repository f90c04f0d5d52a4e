/*
 * Adapts BaseRecyclerAdapter to CommonViewHolder items and routes convert through a chain. The
 * RecyclerViewHolder overload casts to CommonViewHolder, and that overload forwards as its
 * superclass ViewHolder to an empty hook. A subclass can therefore override either the
 * CommonViewHolder or the ViewHolder overload and receive every bind.
 */
package com.dalmenex.utils.recycler;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 以 CommonViewHolder 绑定条目的列表 Adapter；子类实现 convert(CommonViewHolder ...) 或
 * convert(ViewHolder ...) 其一。其余同 BaseRecyclerAdapter。
 */
public abstract class CommonAdapter<T> extends BaseRecyclerAdapter<T> {
    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected RecyclerViewHolder createHolder(View itemView) {
        return new CommonViewHolder(itemView);
    }

    @Override
    public void convert(RecyclerViewHolder holder, T t, int position) {
        // The cast holds because createHolder above makes every holder a CommonViewHolder;
        // replacing createHolder with another type breaks it.
        convert((CommonViewHolder) holder, t, position);
    }

    public void convert(CommonViewHolder holder, T t, int position) {
        convert((ViewHolder) holder, t, position);
    }

    public void convert(ViewHolder holder, T t, int position) {
    }

    /**
     * This is an alias with no added methods.
     */
    public interface OnItemClickListener<T> extends BaseRecyclerAdapter.OnItemClickListener<T> {
    }
}
