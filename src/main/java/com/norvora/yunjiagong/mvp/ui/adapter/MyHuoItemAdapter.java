/*
 * Binds one work-listing record to a recycled row layout that has a swipe menu. Each bind fills in
 * the title, count, price, total, first image, address, industry and view and contact counters. It
 * then uses the record's verify status and the adapter-wide state to choose which action buttons
 * to show. Every click is passed to a single FragmentCallback as the bound position plus an
 * integer action code. The callback and state should be set before rows are bound, because convert
 * reads both.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.norvora.yunjiagong.R;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for ReleaseWorkResponse items that leaves item storage and view inflation to
 * BaseRecyclerAdapter and implements only convert.
 */
public class MyHuoItemAdapter extends BaseRecyclerAdapter<ReleaseWorkResponse> {
    /**
     * Receives every button and row click as onListener(position, code); codes used here are -1,
     * 0, 1, 2, 3, 4, 9 and 10.
     */
    FragmentCallback itemListener;
    /**
     * List mode shared by all rows: 3 turns off swiping, and 4 adds the reset and call buttons for
     * statuses 7, 5, 2, 8 and 4.
     */
    int state;

    public MyHuoItemAdapter(Context context, int layoutId, List<ReleaseWorkResponse> datas) {
        super(context, layoutId, datas);
    }

    public void setItemListener(FragmentCallback itemListener) {
        this.itemListener = itemListener;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Runs for each row as it comes into view, so every view that depends on the record must be
     * written on each call, or a reused holder keeps the previous row's values.
     */
    @Override
    public void convert(RecyclerViewHolder holder, ReleaseWorkResponse bean, final int position) {
        if (holder != null) {
            // This only ever turns swiping off; with any other state the swipe layout keeps
            // whatever setting it already had.
            if (state == 3) {
                ((SwipeMenuLayout) holder.getView(R.id.swipeMenuLayout)).setSwipeEnable(false);
            }
            if (bean != null) {
                holder.setVisible(R.id.tvYLX, bean.isHasContacted());
                holder.setVisible(R.id.ivTop, bean.getStick());
                // A timestamp of zero or less shows an empty string, not a formatted date.
                holder.setText(R.id.tvTime, bean.getUpdateTimeStamp() > 0 ? CommonUtils.formatTimeStamp(bean.getUpdateTimeStamp()) : "");
                if (!TextUtils.isEmpty(bean.getTitle())) {
                    if (bean.isHasContacted()) {
                        // transparent prefix leaves room for the "contacted" badge
                        String str = "缩进3" + bean.getTitle();
                        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
                        // The span covers indexes 0 to 3, which is exactly the three-character
                        // prefix, so the real title starts at index 3 and stays visible.
                        ssb.setSpan(colorSpan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.setText(R.id.tvTitle, ssb);
                    } else {
                        holder.setText(R.id.tvTitle, bean.getTitle());
                    }
                } else {
                    holder.setText(R.id.tvTitle, "");
                }
                // The unit defaults to empty, so it is appended to both the count and price lines
                // even when absent.
                String unit = "";
                if (!TextUtils.isEmpty(bean.getUnit())) {
                    unit = bean.getUnit();
                }
                // The placeholder is written first and replaced only for a positive count. For
                // example, "0" keeps the placeholder, while "12.5" with unit "件" shows the label,
                // the formatted 12.5 and then "件".
                holder.setText(R.id.tvNumber, "数量：待议");
                if (!TextUtils.isEmpty(bean.getCount())) {
                    if (Float.parseFloat(bean.getCount()) > 0) {
                        holder.setText(R.id.tvNumber, "数量：" + CommonUtils.formatCount(Float.parseFloat(bean.getCount())) + unit);
                    }
                }
                holder.setText(R.id.tvMoney, "单价：待议");
                // The same placeholder-then-overwrite pattern applies; with an empty unit the
                // price text ends in a bare "/".
                if (bean.getUnitPrice() > 0) {
                    holder.setText(R.id.tvMoney, "单价：" + CommonUtils.formatMoney(bean.getUnitPrice()) + "/" + unit);
                }

                holder.setText(R.id.tvTotalMoney, "待议");
                if (bean.getTotalPrice() > 0) {
                    holder.setText(R.id.tvTotalMoney, CommonUtils.formatMoney(bean.getTotalPrice()));
                }
                // Only the first split image is shown. With no images, the row falls back to a
                // remote placeholder when online and to a local drawable when offline.
                ArrayList<String> bmps = null;
                if (CommonUtils.hasImages(bean.getImg())) {
                    bmps = CommonUtils.splitImages(bean.getImg());
                }
                if (bmps != null && !bmps.isEmpty()) {
                    ImageLoader2.getInstance().loadUrlFitXY(mContext, bmps.get(0), (ImageView) holder.getView(R.id.ivIcon));
                } else {
                    if (CommonUtils.isNetworkConnected()) {
                        ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getPlaceholderUrl("活信息列表图"), (ImageView) holder.getView(R.id.ivIcon));
                    } else {
                        ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, (ImageView) holder.getView(R.id.ivIcon));
                    }
                }
                // Empty address and industry both display the same fallback text instead of an
                // empty view.
                if (!TextUtils.isEmpty(bean.getAddress())) {
                    holder.setText(R.id.tvAddress, bean.getAddress());
                } else {
                    holder.setText(R.id.tvAddress, "不限");
                }
                if (!TextUtils.isEmpty(bean.getIndustry())) {
                    holder.setText(R.id.tvHy, bean.getIndustry());
                } else {
                    holder.setText(R.id.tvHy, "不限");
                }
                holder.setText(R.id.tvSeeNum, String.valueOf(bean.getCheckedCnt()));
                holder.setText(R.id.tvContactNum, String.valueOf(bean.getContactedCnt()));

                // All seven action buttons are hidden before the switch so that a reused holder
                // never keeps buttons from another status; each case then re-shows only its own.
                holder.setVisible(R.id.tvTop, false);
                holder.setVisible(R.id.tvShangJia, false);
                holder.setVisible(R.id.tvXiaJia, false);
                holder.setVisible(R.id.tvCall, false);
                holder.setVisible(R.id.tvReset, false);
                holder.setVisible(R.id.tvEdit, false);
                holder.setVisible(R.id.tvSBYY, false);

                // For a verify status not listed below, tvState is not written on this bind.
                switch (bean.getVerifyStatus()) {
                    case 7://已下架
                        holder.setText(R.id.tvState, "已下架");
                        holder.setVisible(R.id.tvShangJia, true);//上架
                        // In state 4, statuses 7, 2, 8, 4 and 5 each also show reset and call.
                        if (state == 4) {
                            holder.setVisible(R.id.tvReset, true);
                            holder.setVisible(R.id.tvCall, true);
                        }
                        break;
                    case 1://审核中
                        holder.setText(R.id.tvState, "审核中");
                        holder.setVisible(R.id.tvEdit, true);
                        break;
                    case 5://已删除
                        holder.setText(R.id.tvState, "已删除");
                        if (state == 4) {
                            holder.setVisible(R.id.tvReset, true);
                            holder.setVisible(R.id.tvCall, true);
                        }
                        break;
                    case 6://已确定报价
                        holder.setText(R.id.tvState, "已确定报价");
                        break;
                    case 2://已拒绝
                        holder.setText(R.id.tvState, "已拒绝");
                        holder.setVisible(R.id.tvSBYY, true);
                        holder.setVisible(R.id.tvEdit, true);
                        // Only rejected rows bind this reason button, which sends code 10. The
                        // listener stays attached after the holder is reused, but the button is
                        // hidden again on every bind.
                        holder.setOnClickListener(R.id.tvSBYY, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemListener.onListener(position, 10);
                            }
                        });
                        if (state == 4) {
                            holder.setVisible(R.id.tvReset, true);
                            holder.setVisible(R.id.tvCall, true);
                        }
                        break;
                    case 8://已完成
                        holder.setText(R.id.tvState, "已完成");
                        if (state == 4) {
                            holder.setVisible(R.id.tvReset, true);
                            holder.setVisible(R.id.tvCall, true);
                        }
                        break;
                    case 4://已过期
                        holder.setText(R.id.tvState, "已过期");
                        if (state == 4) {
                            holder.setVisible(R.id.tvReset, true);
                            holder.setVisible(R.id.tvCall, true);
                        }
                        break;
                    // Only in-progress rows show top, take-down, call and edit together.
                    case 3://进行中
                        holder.setText(R.id.tvState, "进行中");
                        holder.setVisible(R.id.tvTop, true);
                        holder.setVisible(R.id.tvXiaJia, true);
                        holder.setVisible(R.id.tvCall, true);
                        holder.setVisible(R.id.tvEdit, true);
                        break;
                }
            }
            // These listeners are set even when bean is null, and each one captures the position
            // passed to this bind.
            holder.setOnClickListener(R.id.fl, view -> {
                itemListener.onListener(position, -1);
            });
            holder.setOnClickListener(R.id.ivDelete, view -> {
                itemListener.onListener(position, 9);
            });
            holder.setOnClickListener(R.id.tvCall, view -> {
                itemListener.onListener(position, 0);
            });
            holder.setOnClickListener(R.id.tvTop, view -> {
                itemListener.onListener(position, 1);
            });
            // Edit and reset both send code 2, so the callback cannot tell them apart by code.
            holder.setOnClickListener(R.id.tvEdit, view -> itemListener.onListener(position, 2));
            holder.setOnClickListener(R.id.tvXiaJia, view -> {
                itemListener.onListener(position, 3);
            });
            // Code 4 puts a taken-down row back up; the button is visible only for status 7.
            holder.setOnClickListener(R.id.tvShangJia, view -> itemListener.onListener(position, 4));
            holder.setOnClickListener(R.id.tvReset, view -> itemListener.onListener(position, 2));
        }
    }

}
