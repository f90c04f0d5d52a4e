/*
 * Binds each Coupon into a recycler row: a checkbox ticked only for the coupon whose id matches
 * the id given at construction, the day count, the formatted expiry date and the allowed region.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;

import com.dalmenex.mvp.bean.Coupon;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;

import java.util.List;

public class CouponAdapter extends BaseRecyclerAdapter<Coupon> {
    /**
     * Id of the coupon to show as selected; zero or a negative value means no row is ticked.
     */
    private final int couponId;

    public CouponAdapter(Context context, int model, List<Coupon> data, int couponId) {
        super(context, model, data);
        this.couponId = couponId;
    }


    @Override
    public void convert(RecyclerViewHolder helper, Coupon item, final int position) {
        if (helper == null || item == null) {
            return;
        }
        helper.setVisible(R.id.cbBSY, true);
        // With couponId 7 only the row whose item id is 7 is checked; with couponId 0 every row is
        // set unchecked, so recycled rows never keep a stale tick.
        if (couponId > 0) {
            helper.setChecked(R.id.cbBSY, couponId == item.getId());
        } else {
            helper.setChecked(R.id.cbBSY, false);
        }
        helper.setText(R.id.tvDay, item.getDays() + "天");
        helper.setText(R.id.tvTime, "有效期至" + CommonUtils.formatDate(item.getInvaliadtime()));


        helper.setVisible(R.id.cbBSY, true);
        // The address value 不限 gets its own sentence; any other value is wrapped as a region
        // restriction.
        if (item.getAddress().equals("不限")) {
            helper.setText(R.id.tvAddress, "使用地区不限");
        } else {
            helper.setText(R.id.tvAddress, "仅限" + item.getAddress() + "地区使用");
        }
    }

}
