package com.dalmenex.utils.recycler;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 以 ListViewHolder 绑定条目的列表 Adapter，其余同 BaseRecyclerAdapter。
 */
public abstract class MultiItemRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {
    public MultiItemRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected RecyclerViewHolder createHolder(View itemView) {
        return new ListViewHolder(itemView);
    }

    @Override
    public void convert(RecyclerViewHolder holder, T t, int position) {
        convert((ListViewHolder) holder, t, position);
    }

    public abstract void convert(ListViewHolder holder, T t, int position);
}
