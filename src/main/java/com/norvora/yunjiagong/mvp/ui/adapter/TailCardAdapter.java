/*
 * Displays a user's tail cards, showing number, name, price and validity. Each row is in one of
 * two states: a non-null activation deadline means the card still needs activating; otherwise it
 * is shown as activated. The state chooses the button text and background, the time text and the
 * artwork for the 月卡, 季卡 and 年卡 names. Only the unactivated state forwards button taps, as
 * position plus code 0, to the FragmentCallback from setItemListener.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.view.View;

import com.dalmenex.mvp.bean.TailCard;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;

import callback.FragmentCallback;

import java.util.List;

public class TailCardAdapter extends BaseRecyclerAdapter<TailCard> {
    /**
     * Used only for the 立即激活 button, so it must be set before such a card is tapped.
     */
    FragmentCallback itemListener;

    public void setItemListener(FragmentCallback itemListener) {
        this.itemListener = itemListener;
    }

    public TailCardAdapter(Context context, int layoutResId, List<TailCard> datas) {
        super(context, layoutResId, datas);
    }


    /**
     * No null checks here, so a null holder or bean throws.
     */
    @Override
    public void convert(RecyclerViewHolder holder, TailCard bean, final int position) {

        if (bean.getCardNo() != null) {
            holder.setText(R.id.tvNo, "编号：" + bean.getCardNo());
        } else {
            holder.setText(R.id.tvNo, "");
        }
        if (bean.getCardSignName() != null)
            holder.setText(R.id.tvTitle, "尾货通·" + bean.getCardSignName());
        else {
            holder.setText(R.id.tvTitle, "");
        }
        // The price is divided by 1000 for display, as in PayTailCardAdapter. A price of 0 or less
        // shows no text.
        if (bean.getPrice() > 0) {
            holder.setText(R.id.tvMoney, (bean.getPrice() / 1000) + "元");
        } else {
            holder.setText(R.id.tvMoney, "");
        }

        // A non-null activation deadline marks the card as not yet activated, and the time text
        // tells the user to activate before that date.
        if (bean.getActiveInvalidTime() != null) {
            holder.setText(R.id.tvBtn, "立即激活");
            holder.setBackgroundRes(R.id.tvBtn, R.drawable.sl_coupon_vip_use_1);
            holder.setText(R.id.tvTime, "请于" + CommonUtils.formatDate(bean.getActiveInvalidTime()) + "之前激活");

            // Only 月卡, 季卡 and 年卡 pick an _n background; any other name leaves rlBg as it was.
            if (bean.getCardSignName() != null) {
                if ("月卡".equals(bean.getCardSignName())) {
                    holder.setBackgroundRes(R.id.rlBg, R.mipmap.ic_month_tail_n);
                } else if ("季卡".equals(bean.getCardSignName())) {
                    holder.setBackgroundRes(R.id.rlBg, R.mipmap.ic_season_tail_n);
                } else if ("年卡".equals(bean.getCardSignName())) {
                    holder.setBackgroundRes(R.id.rlBg, R.mipmap.ic_year_tail_n);
                }
            }

            holder.setOnClickListener(R.id.tvBtn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onListener(position, 0);
                }
            });
        } else {
            // Activated cards show their effective-to-invalid date range. Only the invalid time is
            // checked for null before both dates are formatted.
            holder.setText(R.id.tvBtn, "已激活");
            if (bean.getInvalidTime() != null)
                holder.setText(R.id.tvTime, "有效期" + CommonUtils.formatDate(bean.getEffectiveTime()) + " ~ " + CommonUtils.formatDate(bean.getInvalidTime()));
            else
                holder.setText(R.id.tvTime, "");
            holder.setBackgroundRes(R.id.tvBtn, R.drawable.sl_coupon_vip_use_2);

            if (bean.getCardSignName() != null) {
                if ("月卡".equals(bean.getCardSignName())) {
                    holder.setBackgroundRes(R.id.rlBg, R.mipmap.ic_month_tail_p);
                } else if ("季卡".equals(bean.getCardSignName())) {
                    holder.setBackgroundRes(R.id.rlBg, R.mipmap.ic_season_tail_p);
                } else if ("年卡".equals(bean.getCardSignName())) {
                    holder.setBackgroundRes(R.id.rlBg, R.mipmap.ic_year_tail_p);
                }
            }

            // Clearing the listener stops a reused row from keeping the activation handler of an
            // unactivated card.
            holder.setOnClickListener(R.id.tvBtn, null);
        }

    }
}
