/*
 * Binds each BreakReason to a row that shows its reason text and a selected or default image
 * according to its isCheck flag.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dalmenex.mvp.bean.BreakReason;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;

import java.util.List;

public class TransactionCancelAdapter extends BaseRecyclerAdapter<BreakReason> {

    public TransactionCancelAdapter(Context context, int layoutId, List<BreakReason> datas) {
        super(context, layoutId, datas);

    }


    @Override
    public void convert(RecyclerViewHolder holder, BreakReason bean, int position) {


        holder.setText(R.id.tvTitle, bean.getReason());

        // Both branches set the image, so a recycled row never keeps the previous row's selection
        // state; flipping isCheck and rebinding the row switches the image.
        if (bean.isCheck()) {
            ((ImageView) holder.getView(R.id.ivShare)).setImageResource(R.mipmap.bg_xuanzhong);
        } else {
            ((ImageView) holder.getView(R.id.ivShare)).setImageResource(R.mipmap.bg_moren);
        }
    }
}
