/*
 * Shows a list of plain strings as billboard rows, marking the first row with a news icon.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;

import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;

import java.util.List;

public class BillboardSAdapter extends BaseRecyclerAdapter<String> {

    public BillboardSAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, final String string, final int position) {
        if (null == holder || null == string) return;
        holder.setText(R.id.tvTitle, string);
        // Only position 0 shows ivNews; every other row hides it, so reused rows lose the icon.
        if (position == 0) {
            holder.setVisible(R.id.ivNews, true);
        } else holder.setVisible(R.id.ivNews, false);
    }
}
