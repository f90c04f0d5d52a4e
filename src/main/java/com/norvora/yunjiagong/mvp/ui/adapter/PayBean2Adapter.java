/*
 * Binds each WorkCard into a selectable amount tile: the price, scaled down by 1000 and rounded,
 * becomes the label, and the card's check flag picks the text color and background.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;

import com.dalmenex.mvp.bean.WorkCard;
import com.dalmenex.utils.recycler.SimpleAdapter;
import com.dalmenex.utils.recycler.SimpleViewHolder;
import com.norvora.yunjiagong.R;

import java.util.List;

/**
 * @ParameterName 充值卡列表
 */
public class PayBean2Adapter extends SimpleAdapter<WorkCard> {

    public PayBean2Adapter(Context context, int itemLayoutId, List<WorkCard> mDatas) {
        super(context, itemLayoutId, mDatas);
    }

    @Override
    public void convert(SimpleViewHolder holder, WorkCard bean, int position) {
        if (holder != null && bean != null) {
            // The price is divided as a double by 1000 and rounded half up, so 50000 shows as 充50元
            // and 1500 (1.5) shows as 充2元.
            holder.setText(R.id.tvContent, "充" + Math.round(((double) bean.getPrice()) / 1000) + "元");
            // Both branches set color and background, so a recycled holder does not keep the other
            // state's look.
            if (bean.isCheck()) {
                holder.setTextColorRes(R.id.tvContent, R.color.color_text_ff5100);
                holder.setBackgroundResource(R.id.ll, R.drawable.sp_btn_pay_bean_yes);
            } else {
                holder.setTextColorRes(R.id.tvContent, R.color.color_text_333333);
                holder.setBackgroundResource(R.id.ll, R.drawable.sp_btn_pay_bean_no);
            }
        }
    }

}
