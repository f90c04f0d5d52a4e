/*
 * Binds industry tiles that either show a chosen industry or act as an empty slot. An industry
 * name of "000000", like an empty one, turns the tile into a dashed-background slot with the
 * button, icon and label hidden. Any other name gets a grey tile, the ic_hy_jian button, the icon
 * and the label.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;

import java.util.List;

public class Industry2Adapter extends BaseRecyclerAdapter<Industry> {
    public Industry2Adapter(Context context, int layoutId, List<Industry> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    public void convert(RecyclerViewHolder helper, Industry item, int position) {
        if (helper != null && item != null) {

            if (!TextUtils.isEmpty(item.getIndustry())) {
                // "000000" is handled like an empty industry and falls to the same slot look as
                // the outer else.
                if (!item.getIndustry().equals("000000")) {
                    helper.setBackgroundColor(R.id.rlHy, R.color.color_text_eeeeee);
                    helper.setVisible(R.id.ivBtn, true);
                    helper.setImageRes(R.id.ivBtn, R.mipmap.ic_hy_jian);
                    // A non-empty icon URL is loaded through Glide. Otherwise the local resource
                    // from getIndustryIcon is used.
                    if (CommonUtils.isNotEmpty(item.getIcon())) {
                        Glide.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.ivHY));
                    } else {
                        helper.setImageRes(R.id.ivHY, item.getIndustryIcon());
                    }
                    helper.setText(R.id.tvHY, item.getIndustry());
                    helper.setVisible(R.id.ivHY, true);
                    helper.setVisible(R.id.tvHY, true);
                } else {
                    // Both slot branches hide all three child views, so a recycled tile that once
                    // held an industry does not keep its icon or text.
                    helper.setBackgroundRes(R.id.rlHy, R.mipmap.ic_xuxian);
                    helper.setVisible(R.id.ivBtn, false);
                    helper.setVisible(R.id.ivHY, false);
                    helper.setVisible(R.id.tvHY, false);

                }
            } else {
                helper.setBackgroundRes(R.id.rlHy, R.mipmap.ic_xuxian);
                helper.setVisible(R.id.ivBtn, false);
                helper.setVisible(R.id.ivHY, false);
                helper.setVisible(R.id.tvHY, false);
            }

        }
    }
}
