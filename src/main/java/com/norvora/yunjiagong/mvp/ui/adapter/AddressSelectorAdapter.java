/*
 * Renders selectable address rows and reports taps through a FragmentCallback. The callback is set
 * with setItemListener and receives the row position plus an action code. The code is 0 for
 * choosing the address and 1 for editing it. The selected state comes from each AddressVo and is
 * not changed by the adapter itself.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dalmenex.mvp.bean.AddressVo;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;

import callback.FragmentCallback;

import java.util.List;

/**
 * 选择地址
 */
public class AddressSelectorAdapter extends BaseRecyclerAdapter<AddressVo> {

    public AddressSelectorAdapter(Context context, int layoutId, List<AddressVo> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Must be set before any row is tapped; every click handler calls it directly.
     */
    FragmentCallback itemListener;

    public void setItemListener(FragmentCallback itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final AddressVo bean, final int position) {
        if (null == holder || null == bean) return;
        // Name and phone are written only when non-empty, unlike tvAddress, which is always
        // rewritten.
        if (!TextUtils.isEmpty(bean.getRealName())) {
            holder.setText(R.id.tvName, bean.getRealName());
        }
        if (!TextUtils.isEmpty(bean.getMobile())) {
            holder.setText(R.id.tvPhone, bean.getMobile());
        }
        // Parts are joined with no separator, e.g. "A" and "B" give "AB".
        String add = "";
        if (CommonUtils.isNotEmpty(bean.getAddr())) {
            add += bean.getAddr();
        }
        if (CommonUtils.isNotEmpty(bean.getAddressDetail())) {
            add += bean.getAddressDetail();
        }
        holder.setText(R.id.tvAddress, add);


        holder.setVisible(R.id.tvMR, bean.getIsDefaultAddress() == 1);
        // Reflects bean.isChecked(); a tap only notifies itemListener and does not update the bean
        // here.
        holder.setChecked(R.id.rbSelect, bean.isChecked());
        holder.setOnClickListener(R.id.rbSelect, v -> {
            itemListener.onListener(position, 0);

        });
        holder.setOnClickListener(R.id.rlInfo, v -> {
            itemListener.onListener(position, 0);

        });
        // Action code 1 distinguishes the edit tap from the selection taps above, which send 0.
        holder.setOnClickListener(R.id.llEdit, v -> {
            itemListener.onListener(position, 1);
        });


    }
}
