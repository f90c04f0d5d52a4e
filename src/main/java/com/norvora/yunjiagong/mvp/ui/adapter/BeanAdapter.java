/*
 * Lists bean transaction records, one row per LogBean, with a description, a signed amount and a
 * formatted creation time.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;

import com.dalmenex.mvp.bean.LogBean;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;

import java.util.List;

/**
 * 金豆记录
 */
public class BeanAdapter extends BaseRecyclerAdapter<LogBean> {

    public BeanAdapter(Context context, int layoutId, List<LogBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, final LogBean bean, int position) {
        if (null == holder || null == bean) return;
        if (CommonUtils.isNotEmpty(bean.getDetails())) {
            holder.setText(R.id.tvTitle, bean.getDetails());
        } else holder.setText(R.id.tvTitle, "");
        // Zero and positive amounts get an explicit "+", e.g. 5 gives "+5" and 0 gives "+0";
        // negatives keep their own "-", e.g. "-3".
        if (bean.getAmount() >= 0) {
            holder.setText(R.id.tvMoney, "+" + bean.getAmount());
        } else
            holder.setText(R.id.tvMoney, bean.getAmount() + "");
        // The creation timestamp is turned into display text by CommonUtils.formatDate.
        holder.setText(R.id.tvTime, CommonUtils.formatDate(bean.getCreateTimeStamp()));

    }
}
