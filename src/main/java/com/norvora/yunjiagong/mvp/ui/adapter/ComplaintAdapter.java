/*
 * Shows each Complaint as a row of content text plus a selection image chosen by bean.isCheck().
 * The selected state is read only from the bean, so changing a choice means updating isCheck() on
 * that item and rebinding its row.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dalmenex.mvp.bean.Complaint;
import com.dalmenex.utils.recycler.CommonAdapter;
import com.dalmenex.utils.recycler.CommonViewHolder;
import com.norvora.yunjiagong.R;

import java.util.List;

public class ComplaintAdapter extends CommonAdapter<Complaint> {
    public ComplaintAdapter(Context context, int layoutId, List<Complaint> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(CommonViewHolder holder, Complaint bean, int position) {
        holder.setText(R.id.tvTitle, bean.getContent());
        // Both branches set an image, so a reused row never keeps the previous item's selection
        // mark.
        if (bean.isCheck()) {
            ((ImageView) holder.findView(R.id.ivShare)).setImageResource(R.mipmap.bg_xuanzhong);
        } else {
            ((ImageView) holder.findView(R.id.ivShare)).setImageResource(R.mipmap.bg_moren);
        }
    }
}
