/*
 * Binds one credit-score log entry per list row, writing the reason, a signed amount and the
 * formatted creation time into the row's text views.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;

import com.dalmenex.mvp.bean.LogBean;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.recycler.CommonAdapter;
import com.dalmenex.utils.recycler.ViewHolder;
import com.norvora.yunjiagong.R;

import java.util.List;

/**
 * 信用分记录
 */
public class CreaditAdapter extends CommonAdapter<LogBean> {
    public CreaditAdapter(Context context, int layoutId, List<LogBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, LogBean itemInfo, int position) {
        // A null holder or item returns before any view is written, so the row keeps whatever it
        // showed before this call.
        if (holder == null || itemInfo == null) {
            return;
        }

        if (DensityUtil.notEmpty(itemInfo.getReason())) {
            holder.setText(R.id.tvTitle, itemInfo.getReason());
        } else {
            holder.setText(R.id.tvTitle, "");
        }
        // Zero and positive amounts get an explicit plus sign; a negative amount already carries
        // its own minus sign when converted to text.
        if (itemInfo.getAmount() >= 0) {
            holder.setText(R.id.tvMoney, "+" + itemInfo.getAmount());
        } else {
            holder.setText(R.id.tvMoney,""+itemInfo.getAmount());
        }

        holder.setText(R.id.tvTime, DensityUtil.formatDate(itemInfo.getCreatetime()));
    }
}
