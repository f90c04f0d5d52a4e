/*
 * Adds nothing to RecyclerViewHolder; it is the holder type BaseRecyclerAdapter creates by
 * default.
 */
package com.dalmenex.utils.recycler;

import android.view.View;

/**
 * 列表项 ViewHolder，方法见 RecyclerViewHolder。
 */
public class BaseViewHolder extends RecyclerViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
