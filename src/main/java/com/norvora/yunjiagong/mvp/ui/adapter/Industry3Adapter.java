/*
 * Binds industry tiles whose look depends on the adapter-wide isEdit flag. In edit mode a tile
 * gets a grey background and a visible ivBtn. Otherwise it is white with no button. The icon comes
 * from a Glide URL when present, otherwise from a local resource.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;

import java.util.List;

public class Industry3Adapter extends BaseRecyclerAdapter<Industry> {
    /**
     * Read inside convert, so a change affects only rows bound after it. Rows already on screen
     * keep their old look until they are rebound.
     */
    public boolean isEdit;

    public Industry3Adapter(Context context, int layoutId, List<Industry> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    public void convert(RecyclerViewHolder helper, Industry item, int position) {
        if (helper != null && item != null) {

            if (CommonUtils.isNotEmpty(item.getIcon())) {
                Glide.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.ivHY));
            } else {
                helper.setImageRes(R.id.ivHY, item.getIndustryIcon());
            }
            helper.setText(R.id.tvHY, item.getIndustry());

            // Both branches set background and button visibility, so recycled tiles always match
            // the current flag.
            if (isEdit) {
                helper.setBackgroundColor(R.id.rlHy, R.color.color_text_eeeeee);
                helper.setVisible(R.id.ivBtn, true);
            } else {
                helper.setBackgroundColor(R.id.rlHy, R.color.white);
                helper.setVisible(R.id.ivBtn, false);
            }

        }
    }
}
