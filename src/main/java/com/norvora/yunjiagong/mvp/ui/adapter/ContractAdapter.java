/*
 * Renders each OfferBean contract as a row with its number, a status label, quantity with unit,
 * creation time and counterpart name. The label first comes from a lookup on the three-digit
 * string statusCode, and then certain integer status values overwrite it, so the later checks take
 * priority. Row taps and call-icon taps both reach the ItemListener set through setItemListener,
 * with action codes 10 and 12 and the bound position.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.view.View;

import com.dalmenex.mvp.bean.OfferBean;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.recycler.CommonAdapter;
import com.dalmenex.utils.recycler.CommonViewHolder;
import com.norvora.yunjiagong.R;

import com.dalmenex.utils.listener.ItemListener;

import java.util.List;

public class ContractAdapter extends CommonAdapter<OfferBean> {
    /**
     * Set by setItemListener and read by both click handlers without a null check, so it must be
     * assigned before rows are tapped.
     */
    ItemListener itemListener;
    /**
     * Unit text appended after the count on every row. It is public and is never assigned in this
     * adapter, so the caller sets it before binding. For example, count 20 with unit "件" shows
     * "数量：20 件".
     */
    public String unit;

    public ContractAdapter(Context context, int layoutId, List<OfferBean> datas) {
        super(context, layoutId, datas);
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * The call icon gets its listener only for a non-null bean, while the whole-item listener is
     * attached whenever the holder exists.
     */
    @Override
    public void convert(final CommonViewHolder holder, OfferBean bean, final int position) {
        if (holder != null) {
            if (bean != null) {
                holder.setText(R.id.tvContractNo, bean.getContractNo());
                // Exact string matches are required, so a code such as "10" or " 010" matches
                // nothing. A code outside the list leaves tvState unwritten in this pass.
                if (DensityUtil.isNotEmpty(bean.getStatusCode())) {
                    if("010".equals(bean.getStatusCode())){
                        holder.setText(R.id.tvState,"等待对方确认签约");
                    }else if("001".equals(bean.getStatusCode())){
                        holder.setText(R.id.tvState,"对方修改，等待我方确认签约");
                    }else if("100".equals(bean.getStatusCode())){
                        holder.setText(R.id.tvState,"等待双方交保证金");
                    }else if("101".equals(bean.getStatusCode())){
                        holder.setText(R.id.tvState,"等待对方交保证金");
                    }else if("110".equals(bean.getStatusCode())){
                        holder.setText(R.id.tvState,"等待我方交保证金");
                    }else if("210".equals(bean.getStatusCode())){
                        holder.setText(R.id.tvState,"等待对方寄出样品");
                    }else if("201".equals(bean.getStatusCode())){
                        holder.setText(R.id.tvState,"等待我方寄出样品");
                    }else if("212".equals(bean.getStatusCode())){
                        holder.setText(R.id.tvState,"等待我方确认样品");
                    }else if("221".equals(bean.getStatusCode())){
                        holder.setText(R.id.tvState,"等待对方确认样品");
                    }else if("301".equals(bean.getStatusCode())){
                        holder.setText(R.id.tvState,"等待我方寄出材料");
                    }else if("321".equals(bean.getStatusCode())){
                        holder.setText(R.id.tvState,"等待对方确认材料");
                    }else if("401".equals(bean.getStatusCode())){
                        holder.setText(R.id.tvState,"等待对方完成成品");
                    }else if("410".equals(bean.getStatusCode())){
                        holder.setText(R.id.tvState,"等待对方完成成品");
                    }else if("411".equals(bean.getStatusCode())){
                        holder.setText(R.id.tvState,"等待对方寄出成品");
                    }else if("412".equals(bean.getStatusCode())){
                        holder.setText(R.id.tvState,"等待我方确认成品");
                    }else if("501".equals(bean.getStatusCode())){
                        holder.setText(R.id.tvState,"等待我方付款");
                    }else if("510".equals(bean.getStatusCode())){
                        holder.setText(R.id.tvState,"等待对方收款");
                    }else if("600".equals(bean.getStatusCode())){
                        holder.setText(R.id.tvState,"等待双方评价");
                    }else if("601".equals(bean.getStatusCode())){
                        holder.setText(R.id.tvState,"等待我方评价");
                    }else if("610".equals(bean.getStatusCode())){
                        holder.setText(R.id.tvState,"等待对方评价");
                    }else if("611".equals(bean.getStatusCode())){
                        holder.setText(R.id.tvState,"双方互评");
                    }else if("710".equals(bean.getStatusCode())){
                        holder.setText(R.id.tvState,"等待对方确认取消");
                    }else if("701".equals(bean.getStatusCode())){
                        holder.setText(R.id.tvState,"等待我方确认取消");
                    }

                }
                // These integer checks run after the statusCode lookup and replace its label. For
                // example, statusCode "600" with status -1 first sets "等待双方评价" and then ends as
                // "已取消".
                if (bean.getStatus() == 5) {
                    holder.setText(R.id.tvState, "延期申请中");
                }
                if (bean.getStatus() == -1) {
                    holder.setText(R.id.tvState, "已取消");
                }
                if (bean.getStatus() == 4) {
                    holder.setText(R.id.tvState, "仲裁中");
                }
                // Status 6 rewrites the label only for statusCode "701" or "710". Any other code
                // keeps whatever the lookup above produced.
                if (bean.getStatus() == 6) {
                    if ("701".equals(bean.getStatusCode())) {
                        holder.setText(R.id.tvState, "等待我方确认取消");
                    }else if("710".equals(bean.getStatusCode())) {
                        holder.setText(R.id.tvState, "等待对方确认取消");
                    }
                }

                // The count and unit are joined with a single space.
                holder.setText(R.id.tvCount, "数量：" + bean.getCount() + " " + unit);
                // The creation time is formatted through DensityUtil.formatTime, and a fixed
                // prefix is added.
                holder.setText(R.id.tvCreateTime, "时间：" + DensityUtil.formatTime(bean.getCreateTime()));
                holder.setText(R.id.tvUserName, bean.getSecondPartUserName());


                // Passes action code 12 with the bound position when the call icon is tapped.
                holder.setOnClickListener(R.id.ivCall, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemListener.onListener(position, 12);
                    }
                });
            }
            // Registered even when the bean is null, so every row reports taps on the item view
            // with action code 10.
            holder.setOnClickListener(R.id.item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onListener(position, 10);
                }
            });
        }

    }
}
