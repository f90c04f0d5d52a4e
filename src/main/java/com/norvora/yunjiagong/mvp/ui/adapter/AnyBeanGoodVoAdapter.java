/*
 * Shows purchase options of two kinds, told apart by comparing the item's type with
 * AnyBeanGoodsTypeEnum codes: bean cards and plain bean packs. Prices are stored in thousandths of
 * a yuan and divided by 1000 for display. A bean card with a discount between 1 and 99 shows the
 * discounted price with the original struck through. Any other discount value shows only the full
 * price. The selected item is highlighted through its isCheck flag.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.dalmenex.mvp.bean.AnyBeanGoodsVo;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.MultiItemRecyclerAdapter;
import com.dalmenex.utils.recycler.ListViewHolder;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.AnyBeanGoodsTypeEnum;

import java.util.List;

public class AnyBeanGoodVoAdapter extends MultiItemRecyclerAdapter<AnyBeanGoodsVo> {
    public AnyBeanGoodVoAdapter(Context context, int itemLayoutId, List<AnyBeanGoodsVo> mDatas) {
        super(context, itemLayoutId, mDatas);
    }

    @Override
    public void convert(final ListViewHolder holder, final AnyBeanGoodsVo bean, final int position) {
        if (null == holder || null == bean) return;
        if (bean.getType().equals(AnyBeanGoodsTypeEnum.金豆卡.getCode())) {
            holder.setText(R.id.tvTitle, bean.getBeanCard().getSignName());

            holder.setVisible(R.id.tvMoney, true);
            holder.setText(R.id.tvYH, "限时优惠");
            // Original price in yuan, e.g. price 20000 gives "20.0元".
            holder.setText(R.id.tvMoney, Double.parseDouble(String.valueOf(bean.getBeanCard().getPrice())) / 1000 + "元");
            // With no discount, tvDiscounted is cleared and tvMoney stays visible without
            // strike-through.
            if (null != bean.getBeanCard().getDiscount()) {
                // The discount is read as a percentage. Price 20000 with discount 80 gives 20000 ×
                // 80 / 100 / 1000 = 16 yuan in tvDiscounted.
                if (1 <= bean.getBeanCard().getDiscount() && 99 >= bean.getBeanCard().getDiscount()) {
                    holder.setText(R.id.tvDiscounted, CommonUtils.formatDecimal((bean.getBeanCard().getPrice() * bean.getBeanCard().getDiscount()) / 100.0 / 1000.0, 0) + "元");
                    TextView tvMoney = (TextView) holder.getView(R.id.tvMoney);
                    // Setting the flag this way replaces all other paint flags on tvMoney.
                    tvMoney.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.setVisible(R.id.tvMoney, true);
                    holder.setVisible(R.id.tvYH, true);
                } else {
                    // A discount outside 1–99 shows the undiscounted price as the only price and
                    // hides the original-price and promotion labels.
                    holder.setText(R.id.tvDiscounted, CommonUtils.formatDecimal(bean.getBeanCard().getPrice() / 1000.0, 0) + "元");
                    holder.setVisible(R.id.tvMoney, false);
                    holder.setVisible(R.id.tvYH, false);
                }
            } else {
                TextView tvMoney = (TextView) holder.getView(R.id.tvMoney);
                // Clears only the strike-through bit, keeping other paint flags. A row reused from
                // a discounted item would otherwise stay struck through.
                tvMoney.setPaintFlags(tvMoney.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.setText(R.id.tvDiscounted, "");
            }


        } else if (bean.getType().equals(AnyBeanGoodsTypeEnum.金豆.getCode())) {
            // The title includes the bean count, e.g. 100 gives "金豆100颗".
            holder.setText(R.id.tvTitle, "金豆" + bean.getBeanPriceInfo().getBeanNum() + "颗");
            holder.setVisible(R.id.tvMoney, false);
            holder.setText(R.id.tvDiscounted, CommonUtils.formatDecimal(bean.getBeanPriceInfo().getPrice() / 1000.0, 0) + "元");
            holder.setVisible(R.id.tvYH, true);
            holder.setText(R.id.tvYH, "经济实惠");
        }
        // Applies the selection style to the whole row and recolours the title and price; the else
        // branch resets a reused row.
        if (bean.isCheck()) {
            holder.setBackgroundRes(R.id.ll, R.drawable.sp_btn_pay_bean_yes);
            holder.setTextColor(R.id.tvDiscounted, R.color.color_text_ff5100);
            holder.setTextColor(R.id.tvTitle, R.color.color_text_ff5100);
        } else {
            holder.setBackgroundRes(R.id.ll, R.drawable.sp_btn_pay_bean_no);
            holder.setTextColor(R.id.tvDiscounted, R.color.color_text_333333);
            holder.setTextColor(R.id.tvTitle, R.color.color_text_333333);
        }
    }
}
