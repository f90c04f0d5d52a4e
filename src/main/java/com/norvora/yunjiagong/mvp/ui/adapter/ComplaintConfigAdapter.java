/*
 * Binds a ComplaintConfigVo into a selectable option row, showing its content text and a checked
 * or unchecked image chosen from the item's check state.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dalmenex.mvp.bean.ComplaintConfigVo;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;

import java.util.List;

public class ComplaintConfigAdapter extends BaseRecyclerAdapter<ComplaintConfigVo> {

    public ComplaintConfigAdapter(Context context, int layoutId, List<ComplaintConfigVo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, ComplaintConfigVo bean, int position) {
        holder.setText(R.id.tvTitle, bean.getContent());
        // The icon is set in both branches, so a reused row always reflects the current item's
        // check state.
        if (bean.isCheck()){
            ((ImageView) holder.getView(R.id.ivShare)).setImageResource(R.mipmap.bg_xuanzhong);
        }else {
            ((ImageView) holder.getView(R.id.ivShare)).setImageResource(R.mipmap.bg_moren);
        }
    }
}
