/*
 * Binds each wallet log entry to a row showing its details text, its amount with a plus sign when
 * it is not negative, and its formatted creation time.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;

import com.dalmenex.mvp.bean.LogBean;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;

import java.util.List;

public class WalletAdapter extends BaseRecyclerAdapter<LogBean> {

    public WalletAdapter(Context context, int layoutId, List<LogBean> datas) {
        super( context, layoutId, datas );
    }

    @Override
    public void convert(RecyclerViewHolder holder, LogBean bean, int position) {
        // Null holders or beans are skipped, leaving the row as it was.
        if (holder == null || bean == null)
            return;

        //标题
        if (CommonUtils.isNotEmpty( bean.getDetails() )) {
            holder.setText( R.id.tvTitle, bean.getDetails() );
        } else {
            holder.setText( R.id.tvTitle, "" );
        }
        //金额
        if (bean.getAmount() >= 0) {
            holder.setText( R.id.tvMoney, "+" + CommonUtils.formatMoney( bean.getAmount() ) );
        } else {
            holder.setText( R.id.tvMoney, "" + CommonUtils.formatMoney( bean.getAmount() ) );
        }
        //时间
        holder.setText( R.id.tvTime, CommonUtils.formatTime( bean.getCreateTimeStamp() ) );

    }
}
