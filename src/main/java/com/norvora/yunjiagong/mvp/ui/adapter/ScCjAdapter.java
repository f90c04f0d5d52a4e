/*
 * Binds each HuoBean into a list row: contacted and viewed marks, pin marker, update time, title,
 * address, industry, view and contact counts, first image, and the poster's name, verification
 * badge, avatar and deposit badge. Taps go to itemListener with the position and an action code: 0
 * for the call icon, 2 for the row body, 1 for the delete icon.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.dalmenex.mvp.bean.HuoBean;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseAdapter;
import com.dalmenex.utils.recycler.BaseViewHolder;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;

import com.dalmenex.utils.listener.ItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @ParameterName 收藏的货
 */
public class ScCjAdapter extends BaseAdapter<HuoBean> {
    /**
     * Each of the three click handlers calls this without a null check, so it must be set before
     * the first tap.
     */
    ItemListener itemListener;//点击listener
    public String sortSign;

    public ScCjAdapter(Context context, int layoutId, List<HuoBean> datas) {
        super(context, layoutId, datas);
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void convert(BaseViewHolder holder, HuoBean bean, final int position) {
        if (holder != null) {
            if (bean != null) {
                // tvYLX marks an entry as contacted; the title below is indented in the same case.
                if (bean.isHasContacted()) {
                    holder.setVisible(R.id.tvYLX, true);
                } else {
                    holder.setVisible(R.id.tvYLX, false);
                }
                // Viewed entries get a grey title, unviewed ones the darker color.
                if (bean.isHasChecked()) {
                    holder.setTextColorRes(R.id.tvTitle, R.color.color_text_999999);
                } else {
                    holder.setTextColorRes(R.id.tvTitle, R.color.color_text_333333);
                }
                if (bean.isStick()) {//置顶状态
                    holder.setVisible(R.id.ivTop, true);
                } else {
                    holder.setVisible(R.id.ivTop, false);
                }
                // Only a positive timestamp is formatted; otherwise tvTime is cleared.
                if (bean.getUpdateTimeStamp() > 0) {//更新时间
                    holder.setTextSafe(R.id.tvTime, CommonUtils.formatTime(bean.getUpdateTimeStamp()));
                } else {
                    holder.setTextSafe(R.id.tvTime, "");
                }
                if (bean.getTitle() != null && !bean.getTitle().isEmpty()) {
                    // The three-character prefix 缩进3 is painted transparent by a span over indices
                    // 0 to 3, so the title text after it appears shifted right by three character
                    // widths.
                    if (bean.isHasContacted()) {//缩进3个字符
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("缩进3" + bean.getTitle());
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.setTextSafe(R.id.tvTitle, spannableStringBuilder);
                    } else {
                        holder.setTextSafe(R.id.tvTitle, bean.getTitle());
                    }
                } else {
                    holder.setTextSafe(R.id.tvTitle, "");
                }
                // A null or empty address and a null or empty industry both fall back to 不限.
                if (bean.getAddress() != null && !bean.getAddress().isEmpty()) {
                    holder.setTextSafe(R.id.tvAddress, "" + bean.getAddress());
                } else {
                    holder.setTextSafe(R.id.tvAddress, "不限");
                }
                if (bean.getIndustry() != null && !bean.getIndustry().isEmpty()) {
                    holder.setTextSafe(R.id.tvHy, "" + bean.getIndustry());
                } else {
                    holder.setTextSafe(R.id.tvHy, "不限");
                }
                // The counts are printed as bare numbers with no label.
                holder.setTextSafe(R.id.tvSeeNum, String.valueOf(bean.getCheckedCnt()));
                holder.setTextSafe(R.id.tvContactNum, String.valueOf(bean.getContactedCnt()));

                //解析图片字段
                ArrayList<String> list = null;
                // list stays null for an empty img field, which the next check treats like an
                // empty parsed list.
                if (DensityUtil.isNotEmpty(bean.getImg())) {
                    list = DensityUtil.parseImageList(bean.getImg());
                }
                if (list != null && list.size() > 0) {
                    // Only the first parsed image is loaded.
                    ImageLoader2.getInstance().loadUrlFitXY(mContext, list.get(0), ((ImageView) holder.getView(R.id.ivIcon)));
                } else {
                    // Without images, test mode loads a test URL and otherwise the default error
                    // drawable is shown.
                    if (DensityUtil.isTestMode()) {
                        ImageLoader2.getInstance().loadUrlFitXY(mContext, DensityUtil.getTestImageUrl("承接信息列表图"), ((ImageView) holder.getView(R.id.ivIcon)));
                    } else {
                        ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.drawable.default_error, (ImageView) holder.getView(R.id.ivIcon));
                    }
                }

                // Without a user none of the poster views are written, so a recycled row keeps the
                // previous bind's name, badges and avatar.
                if (bean.getUser() != null) {
                    if (bean.getUser().getRealName() != null && !bean.getUser().getRealName().isEmpty()) {
                        holder.setTextSafe(R.id.tvUserName, bean.getUser().getRealName());
                    } else {
                        holder.setTextSafe(R.id.tvUserName, "");
                    }
                    if (bean.getUser().getUserVerifyStatus() != null) {
                        // Statuses other than the three listed leave ivCertificate unchanged.
                        switch (UserVerifyStatusEnum.fromIndex(bean.getUser().getUserVerifyStatus())) {
                            case 注册用户:
                                holder.setVisible(R.id.ivCertificate, false);
                                break;
                            case 个人认证:
                                holder.setVisible(R.id.ivCertificate, true);
                                holder.setImageResource(R.id.ivCertificate, R.mipmap.ic_rz_gr);
                                break;
                            case 企业认证:
                                holder.setVisible(R.id.ivCertificate, true);
                                holder.setImageResource(R.id.ivCertificate, R.mipmap.ic_rz_qy);
                                break;
                        }
                    }
                    if (DensityUtil.isNotEmpty(bean.getUser().getAvatar())) {
                        ImageLoader2.getInstance().loadUrlAvatar(mContext, bean.getUser().getAvatar(), ((ImageView) holder.getView(R.id.ivUserIcon)));
                    } else {
                        // The default avatar is loaded first; in test mode a test image URL is
                        // then loaded over it into the same view.
                        ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.mipmap.ic_moren_touxiang, (ImageView) holder.getView(R.id.ivUserIcon));
                        if (DensityUtil.isTestMode()) {
                            ImageLoader2.getInstance().loadUrlAvatar(mContext, DensityUtil.getTestImageUrl("用户头像图"), ((ImageView) holder.getView(R.id.ivUserIcon)));
                        }
                    }
                    //认证保证金
                    if (bean.getUser().getDepositCount() > 0) {
                        // The deposit badge is shown only for a count above zero and hidden
                        // otherwise, so recycled rows do not keep it.
                        holder.setVisible(R.id.ivGuaranteeDeposit, true);
                    } else {
                        holder.setVisible(R.id.ivGuaranteeDeposit, false);
                    }
                }
            }
            // These listeners are attached even when the bean is null, and each captures position
            // at bind time.
            holder.setOnClickListener(R.id.ivCall, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onListener(position, 0);
                }
            });
            holder.setOnClickListener(R.id.ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onListener(position, 2);
                }
            });
            // The delete icon sends action 1.
            holder.setOnClickListener(R.id.ivDelete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onListener(position, 1);
                }
            });
        }
    }

}
