/*
 * Adds nothing to RecyclerViewHolder; CommonViewHolder extends it, and the last convert overload
 * of CommonAdapter takes it.
 */
package com.dalmenex.utils.recycler;

import android.view.View;

/**
 * 列表项 ViewHolder，方法见 RecyclerViewHolder。
 */
public class ViewHolder extends RecyclerViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
