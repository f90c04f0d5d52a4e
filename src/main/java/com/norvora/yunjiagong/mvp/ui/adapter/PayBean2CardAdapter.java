/*
 * Binds each WorkCard into a recharge card with its name and the amount to pay. A discount from 1
 * to 99 also shows the struck-through original price and the tvYH marker. The check flag then
 * picks the background and the title and amount colors. Prices are held scaled by 1000 and printed
 * as doubles.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.dalmenex.mvp.bean.WorkCard;
import com.dalmenex.utils.recycler.SimpleAdapter;
import com.dalmenex.utils.recycler.SimpleViewHolder;
import com.norvora.yunjiagong.R;

import java.util.List;

/**
 * @ParameterName 充值卡列表
 */
public class PayBean2CardAdapter extends SimpleAdapter<WorkCard> {

    public PayBean2CardAdapter(Context context, int itemLayoutId, List<WorkCard> mDatas) {
        super(context, itemLayoutId, mDatas);
    }

    @Override
    public void convert(SimpleViewHolder holder, WorkCard bean, int position) {
        if (holder != null && bean != null) {
            holder.setText(R.id.tvTitle, bean.getSignName());
            // The price goes through a string into a double before dividing, so 30000 prints as
            // 30.0元 rather than as an integer.
            holder.setText(R.id.tvMoney, Double.parseDouble(String.valueOf(bean.getPrice())) / 1000 + "元");
            // A discount in 1–99 is read as a percentage of the price: 30000 at 80 gives 30000 *
            // 80 / 100 / 1000 = 24.0元 in tv, with 30.0元 crossed out beside it.
            if (1 <= bean.getDiscount() && 99 >= bean.getDiscount()) {
                holder.setText(R.id.tv, Double.parseDouble(String.valueOf(bean.getPrice())) * bean.getDiscount() / 100 / 1000 + "元");
                ((TextView) holder.getView(R.id.tvMoney)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                holder.setVisibleFlag(R.id.tvMoney, true);
                holder.setVisibleFlag(R.id.tvYH, true);
            } else {
                // Any other discount, such as 0, 100 or a negative value, charges the full price
                // and hides both the original amount and the marker.
                holder.setText(R.id.tv, Double.parseDouble(String.valueOf(bean.getPrice())) / 1000 + "元");
                holder.setVisibleFlag(R.id.tvMoney, false);
                holder.setVisibleFlag(R.id.tvYH, false);
            }
            // Selection recolors the title and the payable amount, but not tvMoney.
            if (bean.isCheck()) {
                holder.setBackgroundResource(R.id.ll, R.drawable.sp_btn_pay_bean_yes);
                holder.setTextColorRes(R.id.tv, R.color.color_text_ff5100);
                holder.setTextColorRes(R.id.tvTitle, R.color.color_text_ff5100);

            } else {
                holder.setBackgroundResource(R.id.ll, R.drawable.sp_btn_pay_bean_no);
                holder.setTextColorRes(R.id.tv, R.color.color_text_333333);
                holder.setTextColorRes(R.id.tvTitle, R.color.color_text_333333);
            }
        }
    }

}
