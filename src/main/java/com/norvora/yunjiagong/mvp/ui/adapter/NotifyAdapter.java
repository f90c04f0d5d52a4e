/*
 * Binds each pushed notification to a list row, filling the title, content and time views. Null or
 * empty title and content fall back to an empty string rather than leaving text from a reused row.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;

import com.dalmenex.mvp.bean.PushBean;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;

import java.util.List;

//推送消息
public class NotifyAdapter extends BaseRecyclerAdapter<PushBean> {
    public NotifyAdapter(Context context, int layoutResId, List<PushBean> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, PushBean bean, int position) {
        // A null holder or bean skips binding entirely, so the row keeps whatever it showed
        // before.
        if (holder == null || bean == null) {
            return;
        }

        if (CommonUtils.isNotEmptyStr(bean.getMsgTitle())) {
            holder.setText(R.id.tvTitle, bean.getMsgTitle());
        } else {
            holder.setText(R.id.tvTitle, "");
        }

        if (CommonUtils.isNotEmptyStr(bean.getMsgContent())) {
            holder.setText(R.id.tvContent, bean.getMsgContent());
        } else {
            holder.setText(R.id.tvContent, "");
        }

        // The creation time is always set, formatted by CommonUtils.formatTime, even when title
        // and content were blank.
        holder.setText(R.id.tvTime, CommonUtils.formatTime(bean.getCreateTime()));

    }


}
