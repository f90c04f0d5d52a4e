/*
 * Binds purchasable tail cards to list rows, showing the name, the full price and the price
 * actually charged, and highlighting the row the user has picked. The discount decides whether the
 * original price appears struck through beside the reduced one. The check flag on each TailCard
 * drives the selected styling.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.dalmenex.mvp.bean.TailCard;
import com.dalmenex.utils.recycler.BaseTailCardAdapter;
import com.dalmenex.utils.recycler.ListViewHolder;
import com.norvora.yunjiagong.R;

import java.util.List;

public class PayTailCardAdapter extends BaseTailCardAdapter<TailCard> {


    public PayTailCardAdapter(Context context, int layoutResId, List<TailCard> mDatas) {
        super(context, layoutResId, mDatas);
    }

    @Override
    public void convert(ListViewHolder holder, TailCard bean, int position) {
        if (holder == null || bean == null)
            return;

        holder.setText(R.id.tvTitle, bean.getSignName());
        // The price is divided by 1000 for display; for example a price of 30000 becomes 30.0
        // followed by 元.
        holder.setText(R.id.tvMoney, (Double.parseDouble(bean.getPrice() + "") / 1000) + "元");
        // Only a discount from 1 to 99 counts as a percentage reduction; 0, 100 or anything
        // outside that range shows the full price with no struck-out original.
        if (1 <= bean.getDiscount() && 99 >= bean.getDiscount()) {
            // With a price of 30000 and a discount of 80: 30000 × 80 / 100 / 1000 gives 24.0元.
            // tvMoney keeps the full 30.0元 and gets a strike-through.
            holder.setText(R.id.tv, Double.parseDouble(bean.getPrice() + "") * bean.getDiscount() / 100 / 1000 + "元");
            ((TextView) holder.getView(R.id.tvMoney)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.setVisible(R.id.tvMoney, true);
            holder.setVisible(R.id.tvYH, true);
        } else {
            holder.setText(R.id.tv, (Double.parseDouble(bean.getPrice() + "") / 1000) + "元");
            holder.setVisible(R.id.tvMoney, false);
            holder.setVisible(R.id.tvYH, false);
        }

        // The selected card gets the "yes" background and orange text; every other card is reset
        // to the "no" background and dark text.
        if (bean.isCheck()) {
            holder.setBackgroundRes(R.id.ll, R.drawable.sp_btn_pay_bean_yes);
            holder.setTextColor(R.id.tv, R.color.color_text_ff5100);
            holder.setTextColor(R.id.tvTitle, R.color.color_text_ff5100);
        } else {
            holder.setBackgroundRes(R.id.ll, R.drawable.sp_btn_pay_bean_no);
            holder.setTextColor(R.id.tv, R.color.color_text_333333);
            holder.setTextColor(R.id.tvTitle, R.color.color_text_333333);
        }
    }
}
