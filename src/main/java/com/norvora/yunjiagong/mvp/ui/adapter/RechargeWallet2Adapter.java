/*
 * Binds each Complaint entry into a selectable recharge amount tile, using its content text as the
 * amount and its check flag to choose white text on the selected background or grey text on the
 * unselected one.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;

import com.dalmenex.mvp.bean.Complaint;
import com.dalmenex.utils.recycler.SimpleAdapter;
import com.dalmenex.utils.recycler.SimpleViewHolder;
import com.norvora.yunjiagong.R;

import java.util.List;

/**
 * @ParameterName 充值钱包列表
 */
public class RechargeWallet2Adapter extends SimpleAdapter<Complaint> {

    public RechargeWallet2Adapter(Context context, int itemLayoutId, List<Complaint> mDatas) {
        super(context, itemLayoutId, mDatas);
    }

    @Override
    public void convert(SimpleViewHolder holder, Complaint bean, int position) {
        if (holder != null && bean != null) {
            // The content is shown as-is with 元 appended, with no scaling, unlike the price-based
            // card adapters.
            holder.setText(R.id.tvContent, bean.getContent() + "元");
            if (bean.isCheck()) {
                holder.setTextColorRes(R.id.tvContent, R.color.white);
                holder.setBackgroundResource(R.id.ll, R.drawable.sp_btn_recharge_yes);
            } else {
                holder.setTextColorRes(R.id.tvContent, R.color.color_text_999999);
                holder.setBackgroundResource(R.id.ll, R.drawable.sp_btn_recharge_no);
            }
        }
    }

}
