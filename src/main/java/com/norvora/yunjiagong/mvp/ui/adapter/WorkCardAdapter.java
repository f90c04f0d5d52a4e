/*
 * Binds each gold-bean card record to one list row, showing its number, title and price, and then
 * one of two states. A card with an activation deadline counts as not yet activated: it gets an
 * "activate now" button that reports the row position to the FragmentCallback. A card without one
 * shows "activated" and its validity period. The row background image is picked from the card sign
 * name for three known names (月卡, 季卡, 年卡); the images differ between the two states.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.view.View;

import com.dalmenex.mvp.bean.UserBeanCardResponse;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;

import callback.FragmentCallback;

import java.util.List;

/**
 *    desc   : 充值-金豆卡列表
 */
public class WorkCardAdapter extends BaseRecyclerAdapter<UserBeanCardResponse> {

    /**
     * Receives onListener(position, 0) and nothing else, only from the activate button of an
     * unactivated card. It is set through setItemListener.
     */
    FragmentCallback itemListener;

    public WorkCardAdapter(Context context, int layoutResId, List<UserBeanCardResponse> datas) {
        super(context, layoutResId, datas);
    }

    public void setItemListener(FragmentCallback itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void convert(RecyclerViewHolder helper, UserBeanCardResponse item, final int position) {
        if (item.getCardNo() != null) {
            helper.setText(R.id.tvNo, "编号：" + item.getCardNo());
        } else {
            helper.setText(R.id.tvNo, "");
        }
        if (item.getCardSignName() != null) {
            helper.setText(R.id.tvTitle, "金豆卡·" + item.getCardSignName());
        } else {
            helper.setText(R.id.tvTitle, "");
        }
        // The shown amount is price divided by 1000 with 元 appended. A zero or negative price
        // leaves the text empty.
        if (item.getPrice() > 0) {
            helper.setText(R.id.tvMoney, item.getPrice() / 1000 + "元");
        } else {
            helper.setText(R.id.tvMoney, "");
        }
        // This one field decides the state. If the deadline is non-null, the button, deadline text
        // and "_n" backgrounds are used. If it is null, the "activated" branch with the "_p"
        // backgrounds runs.
        if (item.getActiveInvalidTime() != null) {
            // 未激活
            helper.setText(R.id.tvBtn, "立即激活");
            helper.setBackgroundRes(R.id.tvBtn, R.drawable.sl_coupon_vip_use_1);
            helper.setText(R.id.tvTime, "请于" + CommonUtils.formatDate(item.getActiveInvalidTime()) + "之前激活");
            // Only the three exact names set rlBg. Any other name, or a null name, sets no
            // background here.
            if (item.getCardSignName() != null) {
                if ("月卡".equals(item.getCardSignName())) {
                    helper.setBackgroundRes(R.id.rlBg, R.mipmap.bg_yueka_n);
                } else if ("季卡".equals(item.getCardSignName())) {
                    helper.setBackgroundRes(R.id.rlBg, R.mipmap.bg_jika_n);
                } else if ("年卡".equals(item.getCardSignName())) {
                    helper.setBackgroundRes(R.id.rlBg, R.mipmap.bg_nianka_n);
                }
            }
            // The click handler captures the position given to this bind call and passes 0 as the
            // second argument.
            helper.setOnClickListener(R.id.tvBtn, new  View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    itemListener.onListener(position, 0);
                }
            });
        } else {
            // 已激活
            helper.setText(R.id.tvBtn, "已激活");
            // The validity period, effective time to invalid time, is shown only when the invalid
            // time is present. Otherwise the time text is cleared.
            if (item.getInvalidTime() != null){
                helper.setText(R.id.tvTime, "有效期" + CommonUtils.formatDate(item.getEffectiveTime()) + " ~ " + CommonUtils.formatDate(item.getInvalidTime()));
            } else {
                helper.setText(R.id.tvTime, "");
            }

            helper.setBackgroundRes(R.id.tvBtn, R.drawable.sl_coupon_vip_use_2);
            if (item.getCardSignName() != null) {
                if ("月卡".equals(item.getCardSignName())) {
                    helper.setBackgroundRes(R.id.rlBg, R.mipmap.bg_yueka_p);
                } else if ("季卡".equals(item.getCardSignName())) {
                    helper.setBackgroundRes(R.id.rlBg, R.mipmap.bg_jika_p);
                } else if ("年卡".equals(item.getCardSignName())) {
                    helper.setBackgroundRes(R.id.rlBg, R.mipmap.bg_nianka_p);
                }
            }
            // Rows are reused, so the listener from an earlier unactivated binding is removed
            // here. Without this, tapping an activated card would still fire the callback.
            helper.setOnClickListener(R.id.tvBtn, null);
        }

    }
}
