/*
 * Renders points log entries as rows, each showing the reason as title, the amount with its sign
 * and the formatted creation time.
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
 * 积分
 */
public class CreditAdapter extends BaseRecyclerAdapter<LogBean> {
    public CreditAdapter(Context context, int model, List<LogBean> data) {
        super(context, model, data);
    }

    @Override
    public void convert(RecyclerViewHolder helper, LogBean item, int position) {
        if (helper == null || item == null) {
            return;
        }
        // A blank or invalid reason clears the title, so a recycled row never keeps the previous
        // entry's text.
        if (CommonUtils.isValidText(item.getReason())) {
            helper.setText(R.id.tvTitle, item.getReason());
        } else {
            helper.setText(R.id.tvTitle, "");
        }
        // Amounts of zero or more get an explicit plus sign, e.g. 5 shows as "+5" and 0 as "+0";
        // negatives already carry their minus, e.g. -3 shows as "-3".
        if (item.getAmount() >= 0) {
            helper.setText(R.id.tvMoney, "+" + item.getAmount());
        } else {
            helper.setText(R.id.tvMoney, "" + item.getAmount());
        }

        helper.setText(R.id.tvTime, CommonUtils.formatTime(item.getCreatetime()));
    }

}
