package com.dalmenex.utils.recycler;

import android.content.Context;

import java.util.List;

/**
 * 尾货卡列表 Adapter，同 MultiItemRecyclerAdapter（ListViewHolder）。
 */
public abstract class BaseTailCardAdapter<T> extends MultiItemRecyclerAdapter<T> {
    public BaseTailCardAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
