package com.dalmenex.utils.recycler;

import android.content.Context;

import java.util.List;

/**
 * 尾货卡列表 Adapter（GridView/ListView 用）：按 layoutId 生成条目，以 ListViewHolder 交给 convert 绑定。
 */
public abstract class BaseTailCardAdapter<T> extends MultiItemRecyclerAdapter<T> {
    public BaseTailCardAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
