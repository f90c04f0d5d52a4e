/*
 * Adapts MultiItemRecyclerAdapter to SimpleViewHolder rows: createHolder makes every holder a
 * SimpleViewHolder, and the ListViewHolder overload of convert casts to that type and calls the
 * abstract overload that subclasses implement.
 */
package com.dalmenex.utils.recycler;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 以 SimpleViewHolder 绑定条目的列表 Adapter（GridView / ListView 用）：按 layoutId 生成条目视图，
 * 每个条目视图带一个 SimpleViewHolder。数据列表由调用方持有，改动后调用 notifyDataSetChanged。
 */
public abstract class SimpleAdapter<T> extends MultiItemRecyclerAdapter<T> {
    public SimpleAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected ListViewHolder createHolder(View itemView) {
        return new SimpleViewHolder(itemView);
    }

    @Override
    public void convert(ListViewHolder holder, T t, int position) {
        // The cast holds because createHolder above makes every holder a SimpleViewHolder; a
        // subclass changing createHolder must keep that type.
        convert((SimpleViewHolder) holder, t, position);
    }

    public abstract void convert(SimpleViewHolder holder, T t, int position);
}
