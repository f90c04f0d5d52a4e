/*
 * Renders one published outsourcing job per row: status badges, title, type and time, location,
 * industry, quantity and prices, view and contact counts, first image, and the poster's name,
 * verification badge, avatar and deposit badge. Blank fields show fallbacks such as 不限 or 待议, so
 * every row has visible text. Three tap targets send the row position with an action code through
 * the shared FragmentCallback. That callback must be set with setItemListener before any tap,
 * because the click handlers call it directly.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.dalmenex.mvp.bean.ReleaseWorkSimpleResponse;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.VerifyCodeContract;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

public class ScHuoAdapter extends BaseRecyclerAdapter<ReleaseWorkSimpleResponse> {

    /**
     * Receives onListener(position, action) for the call, delete and whole-row taps. It is unset
     * until setItemListener is called.
     */
    FragmentCallback itemListener;

    public void setItemListener(FragmentCallback itemListener) {
        this.itemListener = itemListener;
    }

    public ScHuoAdapter(Context context, int layoutResId, List<ReleaseWorkSimpleResponse> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, ReleaseWorkSimpleResponse bean, final int position) {
        if (holder == null)
            return;
        // The click handlers at the end are attached even when the bean is null; only the content
        // binding is skipped.
        if (bean != null) {
            if (bean.isHasContacted()) {
                holder.setVisible(R.id.tvYLX, true);
            } else {
                holder.setVisible(R.id.tvYLX, false);
            }
            // A job the user has already checked is shown with grey title text; otherwise the text
            // is dark.
            if (bean.isHasChecked()) {
                holder.setTextColor(R.id.tvTitle, R.color.color_text_999999);
            } else {
                holder.setTextColor(R.id.tvTitle, R.color.color_text_333333);
            }

            if (bean.getStick()) {
                holder.setVisible(R.id.ivTop, true);
            } else {
                holder.setVisible(R.id.ivTop, false);
            }

            // A timestamp of 0 or less gives an empty time. Type 1, 2 and 3 map to 撮合型, 报价型 and
            // 任务型, and any other type maps to nothing. For example, type 2 gives "<time> · 报价型外发",
            // and timestamp 0 with type 5 gives " · 外发".
            holder.setText(R.id.tvTime, (bean.getUpdateTimeStamp() > 0 ? VerifyCodeContract.formatTimestamp(bean.getUpdateTimeStamp()) : "") + " · " + (1 == bean.getType() ? "撮合型" : (2 == bean.getType() ? "报价型" : (3 == bean.getType() ? "任务型" : ""))) + "外发");

            if (!TextUtils.isEmpty(bean.getTitle())) {
                if (bean.isHasContacted()) {
                    // When tvYLX is shown, three characters are prepended and painted transparent.
                    // This leaves an invisible gap of that width before the title text.
                    SpannableStringBuilder builder = new SpannableStringBuilder("缩进3" + bean.getTitle());
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.TRANSPARENT);
                    // The span covers indices 0 to 3, exactly the three prefix characters, so the
                    // title itself keeps its colour.
                    builder.setSpan(span, 0, 3, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tvTitle, builder);
                } else {
                    holder.setText(R.id.tvTitle, bean.getTitle());
                }
            } else {
                holder.setText(R.id.tvTitle, "");
            }

            if (!TextUtils.isEmpty(bean.getAddress())) {
                holder.setText(R.id.tvAddress, bean.getAddress());
            } else {
                holder.setText(R.id.tvAddress, "不限");
            }
            if (!TextUtils.isEmpty(bean.getIndustry())) {
                holder.setText(R.id.tvHy, bean.getIndustry());
            } else {
                holder.setText(R.id.tvHy, "不限");
            }

            // An empty unit leaves the quantity and price labels with nothing after the number.
            String unit = "";
            if (!TextUtils.isEmpty(bean.getUnit())) {
                unit = bean.getUnit();
            }

            // The 待议 text is written first and overwritten only when a positive count parses. A
            // count that is not a number makes Float.parseFloat throw.
            holder.setText(R.id.tvNumber, "数量：待议");
            if (!TextUtils.isEmpty(bean.getCount()) && Float.parseFloat(bean.getCount()) > 0) {
                holder.setText(R.id.tvNumber, "数量：" + CommonUtils.formatCount(Float.parseFloat(bean.getCount())) + unit);
            }
            holder.setText(R.id.tvMoney, "单价：待议");
            // For example, a unit price of 12 with unit 件 shows "单价：" followed by the formatted 12
            // and " /件". A price of 0 or less keeps 待议.
            if (bean.getUnitPrice() > 0) {
                holder.setText(R.id.tvMoney, "单价：" + CommonUtils.formatMoney(bean.getUnitPrice()) + " /" + unit);
            }
            holder.setText(R.id.tvTotalMoney, "待议");
            if (bean.getTotalPrice() > 0) {
                holder.setText(R.id.tvTotalMoney, CommonUtils.formatMoney(bean.getTotalPrice()));
            }

            holder.setText(R.id.tvSeeNum, String.valueOf(bean.getCheckedCnt()));
            holder.setText(R.id.tvContactNum, String.valueOf(bean.getContactedCnt()));

            // Only the first image from the split list is shown. With no images, a placeholder URL
            // is loaded when the network is up, and the local default_error drawable otherwise.
            ArrayList<String> list = null;
            if (CommonUtils.isNotEmptyStr(bean.getImg())) {
                list = CommonUtils.splitImages(bean.getImg());
            }
            if (list == null || list.isEmpty()) {
                if (CommonUtils.isNetworkConnected()) {
                    ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getPlaceholderUrl("活信息列表图"), (ImageView) holder.getView(R.id.ivIcon));
                } else {
                    ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, (ImageView) holder.getView(R.id.ivIcon));
                }
            } else {
                ImageLoader2.getInstance().loadUrlFitXY(mContext, list.get(0), (ImageView) holder.getView(R.id.ivIcon));
            }

            // With no user info, the user name, badge and avatar views are reset to their empty
            // state.
            if (bean.getUserDetailsInfo() != null) {
                if (!TextUtils.isEmpty(bean.getUserDetailsInfo().getRealName())) {
                    holder.setText(R.id.tvUserName, bean.getUserDetailsInfo().getRealName());
                } else {
                    holder.setText(R.id.tvUserName, "");
                }
                // A null verification status leaves ivCertificate untouched. Each of the three
                // handled statuses sets its visibility explicitly.
                if (bean.getUserDetailsInfo().getUserVerifyStatus() != null) {
                    switch (UserVerifyStatusEnum.fromIndex(bean.getUserDetailsInfo().getUserVerifyStatus())) {
                        case 注册用户:
                            holder.setVisible(R.id.ivCertificate, false);
                            break;
                        case 个人认证:
                            holder.setVisible(R.id.ivCertificate, true);
                            holder.setImageRes(R.id.ivCertificate, R.mipmap.ic_rz_gr);
                            break;
                        case 企业认证:
                            holder.setVisible(R.id.ivCertificate, true);
                            holder.setImageRes(R.id.ivCertificate, R.mipmap.ic_rz_qy);
                            break;
                    }
                }

                if (CommonUtils.isNotEmptyStr(bean.getUserDetailsInfo().getAvatar())) {
                    ImageLoader2.getInstance().loadUrlAvatar(mContext, bean.getUserDetailsInfo().getAvatar(), (ImageView) holder.getView(R.id.ivUserIcon));
                } else {
                    // The default avatar is set first so something shows at once. When connected,
                    // a placeholder avatar URL is then loaded into the same view.
                    ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.mipmap.ic_moren_touxiang, (ImageView) holder.getView(R.id.ivUserIcon));
                    if (CommonUtils.isNetworkConnected()) {
                        ImageLoader2.getInstance().loadUrlAvatar(mContext, CommonUtils.getPlaceholderUrl("用户头像图"), (ImageView) holder.getView(R.id.ivUserIcon));
                    }
                }
                // The deposit badge appears only for a non-null count greater than 0.
                if (bean.getUserDetailsInfo().getDepositCount() != null && bean.getUserDetailsInfo().getDepositCount() > 0) {
                    holder.setVisible(R.id.ivGuaranteeDeposit, true);
                } else {
                    holder.setVisible(R.id.ivGuaranteeDeposit, false);
                }
            } else {
                holder.setText(R.id.tvUserName, "");
                holder.setVisible(R.id.ivCertificate, false);
                ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.mipmap.ic_moren_touxiang, (ImageView) holder.getView(R.id.ivUserIcon));
                holder.setVisible(R.id.ivGuaranteeDeposit, false);
            }
        }
        // Action code 0 is the call button, 1 the delete button and 2 the whole row. The position
        // passed is the one captured when this row was bound.
        holder.setOnClickListener(R.id.ivCall, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onListener(position, 0);
            }
        });
        holder.setOnClickListener(R.id.ivDelete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onListener(position, 1);
            }
        });
        holder.setOnClickListener(R.id.ll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onListener(position, 2);
            }
        });
    }
}
