/*
 * Binds read-only industry tiles: white background, button hidden, name and Glide-loaded icon.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;

import java.util.List;

public class IndustryAdapter extends BaseRecyclerAdapter<Industry> {
    public IndustryAdapter(Context context, int layoutId, List<Industry> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    public void convert(RecyclerViewHolder helper, Industry item, int position) {
        if (helper != null && item != null) {

            // Rows with an empty industry name are not touched at all, so they keep whatever the
            // recycled view last showed.
            if (!TextUtils.isEmpty(item.getIndustry())) {
                helper.setText(R.id.tvHY, item.getIndustry() );
                helper.setBackgroundColor(R.id.rlHy, R.color.white);
                helper.setVisible(R.id.ivBtn, false);
                Glide.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.ivHY));
            }

        }
    }
}
