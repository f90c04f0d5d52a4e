package com.dalmenex.utils.recycler;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 以 SimpleViewHolder 绑定条目的列表 Adapter，其余同 BaseRecyclerAdapter。
 */
public abstract class SimpleAdapter<T> extends BaseRecyclerAdapter<T> {
    public SimpleAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected RecyclerViewHolder createHolder(View itemView) {
        return new SimpleViewHolder(itemView);
    }

    @Override
    public void convert(RecyclerViewHolder holder, T t, int position) {
        convert((SimpleViewHolder) holder, t, position);
    }

    public abstract void convert(SimpleViewHolder holder, T t, int position);
}
