/*
 * Adds nothing to ListViewHolder; it is the holder SimpleAdapter creates and passes to its
 * convert.
 */
package com.dalmenex.utils.recycler;

import android.view.View;

/**
 * 列表项 ViewHolder，方法见 RecyclerViewHolder。
 */
public class SimpleViewHolder extends ListViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
