/*
 * Shows each subscription as a row with its name and a delete button. Delete taps are forwarded as
 * position plus action code 0 to the FragmentCallback installed with setItemListener. That
 * callback must be set before any tap.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.view.View;

import com.dalmenex.mvp.bean.Subscribe;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;

import callback.FragmentCallback;

import java.util.List;

public class SubscriptionAdapter extends BaseRecyclerAdapter<Subscribe> {
    /**
     * Set through setItemListener. The delete handler calls it without a null check.
     */
    FragmentCallback itemListener;

    public void setItemListener(FragmentCallback itemListener) {
        this.itemListener = itemListener;
    }

    public SubscriptionAdapter(Context context, int layoutResId, List<Subscribe> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, Subscribe bean, final int position) {
        // A null holder or bean returns before the delete listener is attached, so such a row
        // keeps its previous handler.
        if (holder == null || bean == null) {
            return;
        }

        if (CommonUtils.isNotEmptyStr(bean.getSubscribeName())) {
            holder.setText(R.id.tvTitle, bean.getSubscribeName());
        } else {
            holder.setText(R.id.tvTitle, "");
        }

        // Code 0 is the only action this adapter sends; the position is the one captured at bind
        // time.
        holder.setOnClickListener(R.id.ivDelete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onListener(position, 0);
            }
        });
    }
}
