/*
 * Binds complaint rows: update time, combined content and remark text, and a status label with
 * matching icon and color.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;

import com.dalmenex.mvp.bean.ComplaintResponse;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;

import java.util.List;

public class ItemComplainAdapter extends BaseRecyclerAdapter<ComplaintResponse> {
    public ItemComplainAdapter(Context context, int layoutId, List<ComplaintResponse> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    public void convert(RecyclerViewHolder helper, ComplaintResponse item, int position) {
        if(helper != null && item != null) {

            // A time of 0 or below clears the field instead of formatting it.
            if(item.getUpdateTime() > 0) {
                helper.setText(R.id.tvTime,CommonUtils.formatTime(item.getUpdateTime()));
            } else {
                helper.setText(R.id.tvTime,"");
            }

            String text = "";
            // The remark is appended only when content exists. Content "A" with remark "B" gives
            // "A\nB", while empty content with remark "B" gives "".
            if(CommonUtils.isNotEmpty(item.getContent())) {
                text = item.getContent();
                if(CommonUtils.isNotEmpty(item.getRemark())) {
                    text += "\n"  + item.getRemark();
                }
            }

            helper.setText(R.id.tvContent,text);

            // Only status 1 is treated as 处理中 (orange ff5100). Every other value, including 0,
            // shows 处理完成 in grey.
            if(item.getStatus() == 1) {
                helper.setText(R.id.tvState,"处理中");
                helper.setImageRes(R.id.ivIcon,R.mipmap.ic_item_complain_clz);
                helper.setTextColor(R.id.tvState,R.color.color_text_ff5100);
            } else {
                helper.setText(R.id.tvState,"处理完成");
                helper.setImageRes(R.id.ivIcon,R.mipmap.ic_item_complain_wc);
                helper.setTextColor(R.id.tvState,R.color.color_text_999999);
            }

        }
    }
}
