/*
 * Fills one address row with the contact name, phone and address, plus a default-address marker.
 * Every field is always written, so a reused row never shows text left from another address.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;

import com.dalmenex.mvp.bean.Address;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;

import java.util.List;

/**
 * 地址
 */
public class AddressAdapter extends BaseRecyclerAdapter<Address> {

    public AddressAdapter(Context context, int layoutId, List<Address> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, final Address bean, int position) {
        if (null == holder || null == bean) return;
        // Empty fields clear the earlier text on the view.
        if (CommonUtils.isNotEmpty(bean.getRealName())) {
            holder.setText(R.id.tvName, bean.getRealName());
        } else {
            holder.setText(R.id.tvName, "");
        }
        if (CommonUtils.isNotEmpty(bean.getMobile())) {
            holder.setText(R.id.tvPhone, bean.getMobile());
        } else {
            holder.setText(R.id.tvPhone, "");
        }
        // Cleared first, then overwritten by whichever parts exist. addr "A" with detail "B" gives
        // "A B"; only detail "B" gives "B"; neither gives an empty string.
        holder.setText(R.id.tvAddress, "");
        if (CommonUtils.isNotEmpty(bean.getAddr())) {
            holder.setText(R.id.tvAddress, bean.getAddr());
        }
        if (CommonUtils.isNotEmpty(bean.getAddressDetail())) {
            holder.setText(R.id.tvAddress, bean.getAddressDetail());
        }
        if (CommonUtils.isNotEmpty(bean.getAddr()) && CommonUtils.isNotEmpty(bean.getAddressDetail())) {
            holder.setText(R.id.tvAddress, bean.getAddr() + " " + bean.getAddressDetail());
        }
        // The tvMR default badge shows only when the flag equals 1; any other value hides it.
        if (bean.getIsDefaultAddress() == 1) {
            holder.setVisible(R.id.tvMR, true);
        } else holder.setVisible(R.id.tvMR, false);
    }
}
