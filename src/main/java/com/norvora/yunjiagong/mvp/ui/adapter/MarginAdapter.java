/*
 * Binds each LogBean to a list row, showing its details text (or an empty string), its amount
 * scaled down by 1000, and its formatted creation time.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;

import com.dalmenex.mvp.bean.LogBean;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;

import java.util.List;

public class MarginAdapter extends BaseRecyclerAdapter<LogBean> {

    public MarginAdapter(Context context, int res, List<LogBean> beans) {
        super(context, res, beans);
    }

    @Override
    public void convert(RecyclerViewHolder holder, LogBean bean, int position) {
        if (holder == null || bean == null) return;
        if (CommonUtils.hasText(bean.getDetails())) {
            holder.setText(R.id.tvTitle, bean.getDetails());
        } else {
            holder.setText(R.id.tvTitle, "");
        }
        // Dividing by 1000.0 keeps the fraction, so an amount of 2500 shows as 2.5 and 3000 as
        // 3.0.
        holder.setText(R.id.tvMoney, bean.getAmount() / 1000.0 + "");
        holder.setText(R.id.tvTime, CommonUtils.formatTime(bean.getCreateTime()));
    }
}
