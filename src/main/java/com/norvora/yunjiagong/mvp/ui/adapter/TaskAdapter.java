/*
 * Binds tasks, including identity verification, to rows with title, hint, icon and an action
 * button. The button's text and background depend on the task type code and, for one-time tasks,
 * on the completion status. Button taps send the position and the task's own type code to the
 * FragmentCallback from setItemListener.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dalmenex.mvp.bean.AppTaskInfo;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.AppTaskTypeEnum;

import callback.FragmentCallback;

import java.util.List;

//任务和身份认证
public class TaskAdapter extends BaseRecyclerAdapter<AppTaskInfo> {
    /**
     * Must be set with setItemListener before any tap, since the button handler calls it directly.
     */
    FragmentCallback itemListener;

    public void setItemListener(FragmentCallback itemListener) {
        this.itemListener = itemListener;
    }

    public TaskAdapter(Context context, int layoutResId, List<AppTaskInfo> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, final AppTaskInfo bean, final int position) {
        if (holder == null || bean == null)
            return;
        // Hint and title are written only when non-empty, so blank values leave the view's earlier
        // text in place.
        if (CommonUtils.isNotEmptyStr(bean.getDetails())) {
            holder.setText(R.id.tvHint, bean.getDetails());
        }
        if (CommonUtils.isNotEmptyStr(bean.getTitle())) {
            holder.setText(R.id.tvTitle, bean.getTitle());
        }
        // One-time tasks: a null status shows the 领取 button, 0 shows 去认证 and 1 shows 已完成. Any
        // other status leaves the button unchanged.
        if (bean.getType().equals(AppTaskTypeEnum.单次任务.getCode())) {
            if (bean.getStatus() != null) {
                if (bean.getStatus() == 0) {
                    holder.setText(R.id.tvTo, "去认证");
                    holder.setBackgroundRes(R.id.tvTo, R.drawable.sp_shsb_1);
                } else if (bean.getStatus() == 1) {
                    holder.setBackgroundRes(R.id.tvTo, R.drawable.sp_shsb_2);
                    holder.setText(R.id.tvTo, "已完成");
                }
            } else {
                holder.setBackgroundRes(R.id.tvTo, R.drawable.button_shsb);
                holder.setText(R.id.tvTo, "领取");
            }
        } else if (bean.getType().equals(AppTaskTypeEnum.普通任务.getCode())) {
            // Ordinary tasks take their button label straight from the data. Other types leave the
            // button as it was.
            holder.setText(R.id.tvTo, bean.getBtnName());
        }


        // An icon that fails the URL check falls back to the local default_error drawable.
        if (CommonUtils.isValidUrl(bean.getIcon())) {
            ImageLoader2.getInstance().loadUrlFitXY(mContext, bean.getIcon(), (ImageView) holder.getView(R.id.ivIcon));
        } else {
            ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, (ImageView) holder.getView(R.id.ivIcon));
        }

        // The action code is the task's type code rather than a fixed index, so the listener can
        // branch on task type.
        holder.setOnClickListener(R.id.tvTo, view -> {
            itemListener.onListener(position, bean.getType());
        });
    }


}
