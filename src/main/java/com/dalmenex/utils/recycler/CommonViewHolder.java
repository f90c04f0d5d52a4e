/*
 * Adds nothing to ViewHolder; it is the holder CommonAdapter creates, so both of its convert
 * overloads accept it.
 */
package com.dalmenex.utils.recycler;

import android.view.View;

/**
 * CommonAdapter 的 ViewHolder，方法见 RecyclerViewHolder。
 */
public class CommonViewHolder extends ViewHolder {
    public CommonViewHolder(View itemView) {
        super(itemView);
    }
}
