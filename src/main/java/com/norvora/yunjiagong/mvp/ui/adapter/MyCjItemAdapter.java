/*
 * Binds WorkOrderResponse items to list rows whose behaviour also depends on a list-wide state set
 * through setState. convert shows the contacted badge, pin icon, time, title, cover image and
 * counts. It then hides all six action buttons and shows again only those the item's verifyStatus
 * allows, with state 4 also showing reset and call for statuses 2, 4, 5, 7 and 8. Each click
 * target reports its own action code to the shared FragmentCallback. Because of this,
 * setItemListener must be called before any tap, and setState before rows are bound.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.norvora.yunjiagong.R;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

public class MyCjItemAdapter extends BaseRecyclerAdapter<WorkOrderResponse> {
    FragmentCallback itemListener;

    public void setItemListener(FragmentCallback itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * A list-wide mode: 3 turns off swiping on every row, and 4 shows reset and call for several
     * statuses. It is read at bind time, so a change affects only rows bound after it.
     */
    int state;

    public void setState(int state) {
        this.state = state;
    }

    public MyCjItemAdapter(Context context, int res, List<WorkOrderResponse> beans) {
        super(context, res, beans);
    }

    @Override
    public void convert(RecyclerViewHolder holder, WorkOrderResponse bean, final int position) {
        if (holder != null) {
            if (state == 3) {
                SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.getView(R.id.swipeMenuLayout);
                swipeMenuLayout.setSwipeEnable(false);
            }
            if (bean != null) {
                holder.setVisible(R.id.tvYLX, bean.isHasContacted());
                holder.setVisible(R.id.ivTop, bean.getStick());
                // A time of zero or less shows as empty; unlike the other two adapters, this one
                // formats with CommonUtils.formatTime.
                holder.setText(R.id.tvTime, bean.getUpdateTimeStamp() > 0 ? CommonUtils.formatTime(bean.getUpdateTimeStamp()) : "");

                if (!TextUtils.isEmpty(bean.getTitle())) {
                    if (bean.isHasContacted()) {
                        // When tvYLX is shown, a transparent three-character prefix shifts the
                        // visible title right by its width.
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("缩进3" + bean.getTitle());
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
                        spannableStringBuilder.setSpan(foregroundColorSpan, 0, 3,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.setText(R.id.tvTitle, spannableStringBuilder);
                    } else {
                        holder.setText(R.id.tvTitle, bean.getTitle());
                    }
                } else {
                    holder.setText(R.id.tvTitle, "");
                }
                ArrayList<String> urlList = null;
                if (CommonUtils.hasText(bean.getImg())) {
                    urlList = CommonUtils.parseImageList(bean.getImg());
                }
                if (urlList != null && !urlList.isEmpty()) {
                    ImageLoader2.getInstance().loadUrlFitXY(mContext, urlList.get(0), (ImageView) holder.getView(R.id.ivIcon));
                } else {
                    if (CommonUtils.shouldShowPlaceholder()) {
                        ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getDefaultImageUrl("承接信息列表图"), (ImageView) holder.getView(R.id.ivIcon));
                    } else {
                        ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, (ImageView) holder.getView(R.id.ivIcon));
                    }
                }
                holder.setText(R.id.tvSeeNum, String.valueOf(bean.getCheckedCnt()));
                holder.setText(R.id.tvContactNum, String.valueOf(bean.getContactedCnt()));

                // All action buttons are hidden first so a recycled row never keeps buttons from
                // its previous item; the switch then shows again only what the status allows.
                holder.setVisible(R.id.tvTop, false);
                holder.setVisible(R.id.tvShangJia, false);
                holder.setVisible(R.id.tvXiaJia, false);
                holder.setVisible(R.id.tvCall, false);
                holder.setVisible(R.id.tvReset, false);
                holder.setVisible(R.id.tvEdit, false);

                // For example, status 2 with state 4 shows its state text, tvEdit, tvReset and
                // tvCall, while status 6 shows only its state text and no button. Statuses outside
                // 1 to 8 leave tvState unchanged.
                switch (bean.getVerifyStatus()) {
                    case 1:
                        holder.setText(R.id.tvState, "审核中");
                        holder.setVisible(R.id.tvEdit, true);
                        break;
                    case 2:
                        holder.setText(R.id.tvState, "已拒绝");
                        holder.setVisible(R.id.tvEdit, true);
                        // Only status 2 binds tvSBYY, which reports code 10.
                        holder.setOnClickListener(R.id.tvSBYY, v -> itemListener.onListener(position, 10));
                        if (state == 4) {
                            holder.setVisible(R.id.tvReset, true);
                            holder.setVisible(R.id.tvCall, true);
                        }
                        break;
                    case 3:
                        holder.setText(R.id.tvState, "进行中");
                        holder.setVisible(R.id.tvTop, true);
                        holder.setVisible(R.id.tvCall, true);
                        holder.setVisible(R.id.tvEdit, true);
                        break;
                    case 4:
                        holder.setText(R.id.tvState, "已过期");
                        if (state == 4) {
                            holder.setVisible(R.id.tvReset, true);
                            holder.setVisible(R.id.tvCall, true);
                        }
                        break;
                    case 5:
                        holder.setText(R.id.tvState, "已删除");
                        if (state == 4) {
                            holder.setVisible(R.id.tvReset, true);
                            holder.setVisible(R.id.tvCall, true);
                        }
                        break;
                    case 6:
                        holder.setText(R.id.tvState, "已确定报价");
                        break;
                    case 7:
                        holder.setText(R.id.tvState, "已下架");
                        if (state == 4) {
                            holder.setVisible(R.id.tvReset, true);
                            holder.setVisible(R.id.tvCall, true);
                        }
                        break;
                    case 8:
                        holder.setText(R.id.tvState, "已完成");
                        if (state == 4) {
                            holder.setVisible(R.id.tvReset, true);
                            holder.setVisible(R.id.tvCall, true);
                        }
                        break;
                    default:
                        break;
                }
            }
            // Codes are -1 for the row body, 9 for ivDelete, 0 for tvCall, 1 for tvTop, 2 for
            // tvEdit, 3 for tvXiaJia and 4 for tvShangJia. These are bound on hidden buttons too,
            // and even when bean is null.
            holder.setOnClickListener(R.id.fl, v -> itemListener.onListener(position, -1));
            holder.setOnClickListener(R.id.ivDelete, v -> itemListener.onListener(position, 9));
            holder.setOnClickListener(R.id.tvCall, v -> itemListener.onListener(position, 0));
            holder.setOnClickListener(R.id.tvTop, v -> itemListener.onListener(position, 1));
            holder.setOnClickListener(R.id.tvEdit, v -> itemListener.onListener(position, 2));
            holder.setOnClickListener(R.id.tvXiaJia, v -> itemListener.onListener(position, 3));
            holder.setOnClickListener(R.id.tvShangJia, v -> itemListener.onListener(position, 4));
        }
    }
}
