/*
 * Lists tiered quote prices, each row reading as a minimum quantity, the unit with 以上, the price
 * and a per-unit label. One unit string set on the adapter is shared by every row.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;

import com.dalmenex.mvp.bean.PriceBean;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;

import java.util.List;

//报价梯度价格展示
public class PriceBeakListAdapter extends BaseRecyclerAdapter<PriceBean> {
    /**
     * Shared by all rows. setUnit must be called before binding, or string concatenation prints
     * null in place of the unit.
     */
    private String unit;

    public PriceBeakListAdapter(Context context, int layoutResId, List<PriceBean> datas) {
        super(context, layoutResId, datas);
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public void convert(RecyclerViewHolder holder, PriceBean bean, int position) {
        // For example, n = 100, p = 5 and unit 件 give "100", "件以上", the formatted 5 and "元/件".
        holder.setText(R.id.tvItemQuantity, "" + bean.getN());
        holder.setText(R.id.tvItemUnit, unit + "以上");
        holder.setText(R.id.tvItemPrice, CommonUtils.formatPrice(bean.getP()));
        holder.setText(R.id.tvItemPriceUnit, "元/" + unit);
    }
}
